/*
 * Abstract GL program that also requires subclasses to write a texture from a picture folder and
 * to write a JSON string to a file.
 */
package com.nordetix.livewp.program;

import android.content.Context;

public abstract class EffectProgram extends BaseProgram {

    public EffectProgram(Context context, int vertexRawId, int fragmentRawId) {
        super(context, vertexRawId, fragmentRawId);
    }

    public abstract void writeTexture(Context context, String picDir);

    public abstract void writeJsonString(String filePath, String jsonString);
}
