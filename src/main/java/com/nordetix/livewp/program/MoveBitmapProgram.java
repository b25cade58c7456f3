package com.nordetix.livewp.program;

import android.content.Context;
import android.opengl.GLES20;

import com.nordetix.livewp.data.PicMoveData;

/**
 * Draws each PicMoveData of the draw list with its own texture, quad, translate and rotation,
 * stepping it once a frame.
 */
public class MoveBitmapProgram extends DrawBitmapProgram {

    public MoveBitmapProgram(Context context) {
        super(context);
    }

    @Override
    public void drawFrame() {
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        useProgram();
        for (PicMoveData data : moveDataList) {
            // Stepped before drawing, so the first frame already shows one step.
            data.step();
            updateVertex(data.getRect());
            // Push and pop keep one item's translate and rotation out of the next.
            pushMatrix();
            setTranslate(data.getX(), data.getY(), 0);
            setRotation(data.getAngle());
            setUniforms(data.getTextureId());
            setAttrib();
            draw();
            popMatrix();
        }
    }
}
