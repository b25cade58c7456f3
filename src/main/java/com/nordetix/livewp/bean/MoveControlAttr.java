package com.nordetix.livewp.bean;

import java.util.ArrayList;

public class MoveControlAttr {

    /**
     * Each entry swings on its own; see MoveControlDataArray for how it is placed.
     */
    private ArrayList<MoveControlAttrDetail> moveControlData;

    public ArrayList<MoveControlAttrDetail> getMoveControlData() {
        return moveControlData;
    }

    // Swings by angleIncreate degrees a frame between -maxAngle and maxAngle about its top centre.
    public static class MoveControlAttrDetail extends DrawBitmapAttr {
        private float maxAngle;
        /**
         * Sign sets the first swing direction; it flips at each bound.
         */
        private float angleIncreate;

        public float getMaxAngle() {
            return maxAngle;
        }

        public float getAngleIncreate() {
            return angleIncreate;
        }
    }
}
