/*
 * Stores at most one program per cache type and passes ratio setup, frame drawing and touch events
 * to each stored program.
 */
package com.nordetix.livewp.control;

import android.view.MotionEvent;

import com.nordetix.livewp.program.BaseProgram;
import com.nordetix.livewp.program.edit.TouchProgram;

import java.util.EnumMap;

/**
 * Holds one alone program per cache type (a later one replaces it) and hands touches to it.
 */
public class TouchProgramsControl {

    public enum ProgramCacheType { TOUCHEFFECTTYPE }

    /**
     * EnumMap walks its entries in enum order, so the draw order is fixed by the enum, not by
     * insertion.
     */
    private EnumMap<ProgramCacheType, BaseProgram> alonePrograms = new EnumMap<>(ProgramCacheType.class);

    public void addAloneProgram(ProgramCacheType type, BaseProgram program) {
        alonePrograms.put(type, program);
    }

    public void initMatrix(float ratio) {
        for (BaseProgram program : alonePrograms.values()) {
            program.initMatrix(ratio);
        }
    }

    public void drawFrame() {
        for (BaseProgram program : alonePrograms.values()) {
            program.drawFrame();
        }
    }

    public void onTouchEvent(MotionEvent e) {
        for (BaseProgram program : alonePrograms.values()) {
            // Only TouchProgram instances see touches; other stored programs are only drawn.
            if (program instanceof TouchProgram) {
                ((TouchProgram) program).onTouchEvent(e);
            }
        }
    }
}
