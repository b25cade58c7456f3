/*
 * Uploads a Bitmap as a GL 2D texture; it must run on a thread with a current GL context.
 */
package com.nordetix.livewp.utils.op;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class OpenGLUtils {

    // Uploads the bitmap into reuseId, or into a new texture when reuseId is -1.
    public static int loadTexture(Bitmap bitmap, int reuseId) {
        int[] ids = {reuseId};
        if (reuseId == -1) {
            GLES20.glGenTextures(1, ids, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Linear filtering without mipmaps, since none are generated. Together with clamping to
        // edge, this keeps non-power-of-two bitmaps usable in OpenGL ES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads level 0 with the bitmap's own format and type; the texture stays bound
        // afterwards.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return ids[0];
    }
}
