package com.nordetix.livewp.program;

import android.content.Context;
import android.opengl.GLES20;

import com.nordetix.livewp.R;

/**
 * Draws one still textured quad; the drawbitmap shaders have no alpha, so it stays opaque.
 */
public class DrawBitmapProgram extends AlphaChangeForTouchProgram {

    public DrawBitmapProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
    }

    @Override
    public void drawFrame() {
        // Set on every draw because other programs may leave another blend function in the shared
        // GL state.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        useProgram();
        setUniforms(getTexture());
        setAttrib();
        draw();
    }
}
