/*
 * Base of each GL program: the constructor compiles the vertex and fragment shaders from raw
 * resources and links them, so it must run on a thread with a current GL context.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.opengl.GLES20;

import java.util.Scanner;

public abstract class BaseProgram {

    protected int program;

    public BaseProgram(Context context, int vertexRawId, int fragmentRawId) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(context, GLES20.GL_VERTEX_SHADER, vertexRawId));
        GLES20.glAttachShader(program, loadShader(context, GLES20.GL_FRAGMENT_SHADER, fragmentRawId));
        GLES20.glLinkProgram(program);
    }

    private static int loadShader(Context context, int type, int rawId) {
        int shader = GLES20.glCreateShader(type);
        // The \A delimiter makes Scanner return the whole resource as one token.
        GLES20.glShaderSource(shader, new Scanner(context.getResources().openRawResource(rawId)).useDelimiter("\\A").next());
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public abstract void initMatrix(float ratio);

    public abstract void drawFrame();
}
