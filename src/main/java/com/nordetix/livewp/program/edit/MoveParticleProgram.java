/*
 * Turns touch input into a trail of particles by driving a private ParticleShaderProgram.
 * initZipProgram loads it and pauses its emitter. Each touch event moves the emitter to the finger
 * and emits only on down and move. initMatrix and drawFrame are passed straight through.
 */
package com.nordetix.livewp.program.edit;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.program.ParticleShaderProgram;
import com.nordetix.livewp.utils.op.CoordinateConvert;

/**
 * Touch effect: while a finger is down, particles are emitted where it is, so they trail its moves.
 */
public class MoveParticleProgram extends TouchProgram {

    private ParticleShaderProgram particles;

    public MoveParticleProgram(Context context) {
        super(context, R.raw.vertex_shader_particle, R.raw.fragment_shader_particle);
        // Drawing goes through this inner program, not through the shaders given to super.
        particles = new ParticleShaderProgram(context);
    }

    public void initZipProgram(Context context, String wpName, ParticlesAttr particlesAttr) {
        particles.initZipProgram(context, wpName, particlesAttr);
        // Nothing is emitted until the first touch.
        particles.setEmitter(false, 0, 0);
    }

    @Override
    public void onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        // Any other action, such as up, stops emission but still moves the emitter, so existing
        // particles finish their life.
        particles.setEmitter(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE,
                CoordinateConvert.toGLX(e.getX()), CoordinateConvert.toGLY(e.getY()));
    }

    @Override
    public boolean isOnTouch(MotionEvent e) {
        return false;
    }

    @Override
    public float[] getFinalMatrix() {
        return new float[0];
    }

    @Override
    public RectF getSourceRect() {
        return null;
    }

    @Override
    public void initMatrix(float ratio) {
        particles.initMatrix(ratio);
    }

    @Override
    public void drawFrame() {
        particles.drawFrame();
    }
}
