/*
 * Config data for a list of moving pictures, each a DrawBitmapAttr plus the placement, rotation
 * and bounce settings below.
 */
package com.nordetix.livewp.bean;

import java.util.ArrayList;

public class MoveBitmapAttr {

    private ArrayList<MoveBitmapAttrDetail> picMoveData;

    public ArrayList<MoveBitmapAttrDetail> getPicMoveData() {
        return picMoveData;
    }

    /**
     * moveHorizontal/moveVertical: px offset of the centre from the screen centre (up is +);
     * maxTranslate and moveIncreate: GL units; angles in degrees.
     */
    public static class MoveBitmapAttrDetail extends DrawBitmapAttr {
        /**
         * PicMoveData treats type 1 as a quad hanging below its origin, so it turns about its top
         * centre; other values keep the quad centred.
         */
        private int rectType;
        /**
         * In PicMoveData, 0 spins the angle round modulo 360; other values swing it between
         * -maxAngle and maxAngle.
         */
        private int rotateType;
        private float moveHorizontal;
        private float moveVertical;
        private float maxAngle;
        private float rotateAngle;
        private float rotateAngleIncreate;
        /**
         * Used as a bounce limit with its step: with limit 0.2 and step 0.05, PicMoveData.step
         * moves the offset by 0.05 a frame until its size reaches 0.2, then reverses; a zero limit
         * and step keep it still.
         */
        private float maxTranslateX;
        private float moveIncreateX;
        private float maxTranslateY;
        private float moveIncreateY;

        public int getRectType() {
            return rectType;
        }

        public int getRotateType() {
            return rotateType;
        }

        public float getMoveHorizontal() {
            return moveHorizontal;
        }

        public float getMoveVertical() {
            return moveVertical;
        }

        public float getMaxAngle() {
            return maxAngle;
        }

        public float getRotateAngle() {
            return rotateAngle;
        }

        public float getRotateAngleIncreate() {
            return rotateAngleIncreate;
        }

        public float getMaxTranslateX() {
            return maxTranslateX;
        }

        public float getMoveIncreateX() {
            return moveIncreateX;
        }

        public float getMaxTranslateY() {
            return maxTranslateY;
        }

        public float getMoveIncreateY() {
            return moveIncreateY;
        }
    }
}
