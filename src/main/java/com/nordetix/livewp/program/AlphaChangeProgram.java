package com.nordetix.livewp.program;

import android.content.Context;

/**
 * Pulses: unlike the touch variant, the step turns positive at the lower bound.
 */
public class AlphaChangeProgram extends AlphaChangeForTouchProgram {

    public AlphaChangeProgram(Context context) {
        super(context);
    }

    @Override
    void changeAlphaIncreate() {
        super.changeAlphaIncreate();
        // Setting maxAlphaIncrease, not negating, restarts the rise at a fixed rate whatever the
        // last step was.
        if (alphaValue <= minAlphaValue) {
            alphaIncreate = maxAlphaIncreate;
        }
    }
}
