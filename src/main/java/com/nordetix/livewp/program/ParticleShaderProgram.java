/*
 * Simulates and draws a fixed pool of particles on the CPU. initParticlesData (or initZipProgram)
 * sizes the per-particle arrays and the vertex buffer, setTexture uploads the point sprite, and
 * initMatrix sets the projection. All of these must run on the GL thread before drawFrame, which
 * reads attr and buffer. Each drawFrame advances every slot one step, packs the living particles
 * into buffer and draws them as points. setEmitter can move or pause the emitter between frames.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Random;

/**
 * Particles drawn as GL points: each frame up to emit dead ones are born at the emitter with a
 * random direction within angle +- spread / 2, the living move, fall by gravity and fade out
 * over their life.
 */
public class ParticleShaderProgram extends BaseProgram {

    private Context mContext;
    private ParticlesAttr.ParticlesDataAttr attr;
    protected float emitX, emitY, ratio;
    protected Random random = new Random();
    private boolean emitting = true;
    /**
     * Position and per-frame velocity of each slot, in GL units.
     */
    float[] px, py, vx, vy;
    /**
     * Frames lived by each slot; a value of at least attr.getLife() marks the slot as free for
     * spawning.
     */
    int[] age;
    /**
     * Number of particles packed into buffer by the last drawFrame, used as the draw count.
     */
    int alive;
    private FloatBuffer buffer;
    private int texture;
    private float pointSize;
    private MatrixData matrixData = new MatrixData();
    private int aPosition, uMVPMatrix, uSize, uTexture;

    public ParticleShaderProgram(Context context) {
        super(context, R.raw.vertex_shader_particle, R.raw.fragment_shader_particle);
        mContext = context;
        aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        uMVPMatrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        uSize = GLES20.glGetUniformLocation(program, "uSize");
        uTexture = GLES20.glGetUniformLocation(program, "u_TextureUnit");
    }

    public void setTexture(Bitmap bitmap) {
        texture = OpenGLUtils.loadTexture(bitmap, -1);
    }

    public void initParticlesData(ParticlesAttr.ParticlesDataAttr attr) {
        this.attr = attr;
        int n = attr.getCount();
        px = new float[n];
        py = new float[n];
        vx = new float[n];
        vy = new float[n];
        age = new int[n];
        // Starting every age at life makes all slots dead, so particles appear gradually, at most
        // getEmit per frame, instead of all at once.
        Arrays.fill(age, attr.getLife());
        // 12 bytes is three floats per particle (x, y, fade); the buffer is direct and in native
        // order so GL can read it. With a count of 0 nothing is ever drawn.
        buffer = ByteBuffer.allocateDirect(n * 12).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float wP = WindowScaleUtil.getScale(mContext);
        pointSize = attr.getSize() * wP;
        // Config positions are pixels on a 720-px-wide screen, so they are scaled to this window
        // first and then converted to GL units.
        emitX = CoordinateConvert.toGLX(attr.getX() * wP);
        emitY = CoordinateConvert.toGLY(attr.getY() * wP);
    }

    // Texture and data of a program file; an absolute wpName is a downloaded wallpaper's folder.
    public void initZipProgram(Context context, String wpName, ParticlesAttr particlesAttr) {
        setTexture(ConfigUtil.loadBitmap(context, wpName, particlesAttr.getTexture(), new File(wpName).isAbsolute()));
        initParticlesData(particlesAttr.getParticlesData());
    }

    /**
     * x and y are used as GL units as given, unlike the pixel values in the config. With emitting
     * false no new particles are born, but the living ones keep moving until they age out.
     */
    public void setEmitter(boolean emitting, float x, float y) {
        this.emitting = emitting;
        emitX = x;
        emitY = y;
    }

    protected void spawn(int i) {
        // The direction is in degrees. For example, angle 90 with spread 60 gives a random angle
        // in [60, 120), and the speed is split into its cos and sin parts per frame.
        double a = Math.toRadians(attr.getAngle() + (random.nextFloat() - 0.5f) * attr.getSpread());
        px[i] = emitX;
        py[i] = emitY;
        vx[i] = (float) Math.cos(a) * attr.getSpeed();
        vy[i] = (float) Math.sin(a) * attr.getSpeed();
        age[i] = 0;
    }

    @Override
    public void initMatrix(float ratio) {
        this.ratio = ratio;
        // x spans -ratio..ratio and y spans -1..1, matching the GL units of the emitter positions.
        // The camera at z 3, with near 1 and far 10, keeps the z = 0 plane visible.
        matrixData.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10);
        matrixData.setCamera(0, 0, 3, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }

    @Override
    public void drawFrame() {
        int life = attr.getLife();
        // emit counts down the births still allowed this frame.
        int emit = emitting ? attr.getEmit() : 0;
        alive = 0;
        buffer.position(0);
        for (int i = 0; i < age.length; i++) {
            if (age[i] < life) {
                // A living particle ages and moves by its velocity; gravity then lowers vy, so it
                // takes effect from the next frame on.
                age[i]++;
                px[i] += vx[i];
                py[i] += vy[i];
                vy[i] -= attr.getGravity();
            } else if (emit-- > 0) {
                spawn(i);
            }
            // This check comes after the update, so a particle that reaches its life this frame is
            // not drawn. A newborn particle (age 0) is drawn at the emitter with full fade. Living
            // particles are packed from the start of buffer; for example, life 60 and age 30 give
            // a fade of 1 - 30/60 = 0.5.
            if (age[i] < life) {
                buffer.put(px[i]).put(py[i]).put(1 - (float) age[i] / life);
                alive++;
            }
        }
        // Rewound because glVertexAttribPointer reads from the buffer's current position.
        buffer.position(0);

        // Additive blending, so overlapping particles add up and brighten.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        useProgram();
        GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, matrixData.getFinalMatrix(), 0);
        GLES20.glUniform1f(uSize, pointSize);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(uTexture, 0);
        // Three floats per vertex with stride 12, so the fade arrives as the third component of
        // aPosition.
        GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 12, buffer);
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, alive);
    }
}
