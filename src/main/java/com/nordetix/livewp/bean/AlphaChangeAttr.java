/*
 * Config data for a fading bitmap: to the size, offset and texture of DrawBitmapAttr it adds alpha
 * bounds, an alpha step and a step rate, read through getters only.
 */
package com.nordetix.livewp.bean;

public class AlphaChangeAttr extends DrawBitmapAttr {

    private float maxAlphaValue;
    private float minAlphaValue;
    private float alphaIncreate;
    private float alphaIncreateRate;

    public float getMaxAlphaValue() {
        return maxAlphaValue;
    }

    public float getMinAlphaValue() {
        return minAlphaValue;
    }

    public float getAlphaIncreate() {
        return alphaIncreate;
    }

    public float getAlphaIncreateRate() {
        return alphaIncreateRate;
    }
}
