/*
 * Config data for one picture: a texture name, its size and its left and top offset, read through
 * getters only and scaled to the screen by the code that uses it.
 */
package com.nordetix.livewp.bean;

/**
 * Sizes and offsets are px on a 720-px-wide screen.
 */
public class DrawBitmapAttr {

    private String texture;
    private float width;
    private float height;
    private float toleft;
    private float totop;

    public String getTexture() {
        return texture;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getToleft() {
        return toleft;
    }

    public float getTotop() {
        return totop;
    }
}
