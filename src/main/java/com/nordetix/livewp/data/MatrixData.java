/*
 * Builds the MVP matrix for drawing: projection and camera are set once, while translate and
 * rotate post-multiply the model matrix, which push and pop save and restore around each drawn
 * item.
 */
package com.nordetix.livewp.data;

import android.opengl.Matrix;

import java.util.Stack;

public class MatrixData {

    private float[] mProjMatrix = new float[16];
    private float[] mVMatrix = new float[16];
    private float[] mMMatrix = new float[16];
    private float[] mMVMatrix = new float[16];
    private float[] mMVPMatrix = new float[16];
    private Stack<float[]> mStack = new Stack<>();

    public MatrixData() {
        // The model matrix must start as identity because translate and rotate multiply onto it.
        Matrix.setIdentityM(mMMatrix, 0);
    }

    public void setProjectOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(mProjMatrix, 0, left, right, bottom, top, near, far);
    }

    public void setCamera(float cx, float cy, float cz, float tx, float ty, float tz, float upx, float upy, float upz) {
        Matrix.setLookAtM(mVMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);
    }

    // projection * camera * model
    public float[] getFinalMatrix() {
        Matrix.multiplyMM(mMVMatrix, 0, mVMatrix, 0, mMMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVMatrix, 0);
        // The same array is returned each time, so a held reference changes on the next call.
        return mMVPMatrix;
    }

    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(mMMatrix, 0, angle, x, y, z);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(mMMatrix, 0, x, y, z);
    }

    public void pushMatrix() {
        mStack.push(mMMatrix.clone());
    }

    public void popMatrix() {
        // Each pop must pair a push; popping an empty stack throws EmptyStackException.
        mMMatrix = mStack.pop();
    }
}
