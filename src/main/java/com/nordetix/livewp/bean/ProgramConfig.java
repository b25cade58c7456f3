/*
 * Config data listing the programs of a wallpaper, each entry pairing a program type number with a
 * file name, read through getters only.
 */
package com.nordetix.livewp.bean;

import java.util.ArrayList;

public class ProgramConfig {

    private ArrayList<ProgramConfigAttr> programConfigList;

    public ArrayList<ProgramConfigAttr> getProgramConfigList() {
        return programConfigList;
    }

    public static class ProgramConfigAttr {
        private int programType;
        private String filename;

        public int getProgramType() {
            return programType;
        }

        public String getFilename() {
            return filename;
        }
    }
}
