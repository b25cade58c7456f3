package com.nordetix.livewp.program;

import android.content.Context;

import com.nordetix.livewp.data.MoveControlDataArray;

/**
 * Swinging items: each hangs from its pivot and swings within its max angle.
 */
public class MoveControlProgram extends MoveBitmapProgram {

    public MoveControlProgram(Context context) {
        super(context);
    }

    /**
     * Call after MoveControlDataArray.setData so the list holds the swinging items.
     */
    public void setDataArray(MoveControlDataArray dataArray) {
        setDrawList(dataArray.getDataList());
    }
}
