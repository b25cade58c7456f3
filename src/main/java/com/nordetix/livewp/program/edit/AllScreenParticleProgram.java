package com.nordetix.livewp.program.edit;

import android.content.Context;

import com.nordetix.livewp.program.ParticleShaderProgram;

/**
 * Particles born anywhere on the screen rather than at one emitter.
 */
public class AllScreenParticleProgram extends ParticleShaderProgram {

    public AllScreenParticleProgram(Context context) {
        super(context);
    }

    @Override
    protected void spawn(int i) {
        // Uniform over the visible GL area: x in [-ratio, ratio), y in [-1, 1). The emitter keeps
        // the last spawn's point.
        emitX = (random.nextFloat() * 2 - 1) * ratio;
        emitY = random.nextFloat() * 2 - 1;
        super.spawn(i);
    }
}
