/*
 * Keeps an ordered list of programs; both the ratio setup and each frame visit that list in
 * insertion order before handing over to the alone programs of the base class.
 */
package com.nordetix.livewp.control;

import com.nordetix.livewp.program.BaseProgram;

import java.util.ArrayList;

/**
 * Draws its programs in the order added, then the touch effects on top.
 */
public class EffectProgramsControl extends TouchProgramsControl {

    /**
     * Duplicates are allowed; a program added twice is set up and drawn twice.
     */
    private ArrayList<BaseProgram> programs = new ArrayList<>();

    public void addProgram(BaseProgram program) {
        programs.add(program);
    }

    @Override
    public void initMatrix(float ratio) {
        for (BaseProgram program : programs) {
            program.initMatrix(ratio);
        }
        super.initMatrix(ratio);
    }

    @Override
    public void drawFrame() {
        for (BaseProgram program : programs) {
            program.drawFrame();
        }
        super.drawFrame();
    }
}
