/*
 * Per-frame state of one moving picture: step advances the rotation and the two bounce offsets
 * once, and the getters give the quad, texture, position and angle for that frame.
 */
package com.nordetix.livewp.data;

import android.content.Context;
import android.graphics.RectF;

import com.nordetix.livewp.utils.op.RectUtil;

/**
 * One moving picture: a quad centred on the origin (rectType 1: hanging below it, so it turns
 * about its top centre), moved to (moveHorizontal, moveVertical) plus a translate that bounces
 * within +-max, and turned by an angle that spins (rotateType 0) or swings within +-maxAngle.
 */
public class PicMoveData {

    private RectF rect;
    private int textureId;
    private int rotateType;
    private float moveHorizontal, moveVertical;
    private float maxAngle, angle, angleIncreate;
    private float maxX, x, increateX;
    private float maxY, y, increateY;

    public PicMoveData(Context context, float width, float height, int rectType) {
        rect = RectUtil.getCenterRect(context, width, height);
        // Only type 1 shifts the quad; any other type keeps it centred.
        if (rectType == 1) rect.offset(0, height / 2);
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setMoveHorizontal(float moveHorizontal) {
        this.moveHorizontal = moveHorizontal;
    }

    public void setMoveVertical(float moveVertical) {
        this.moveVertical = moveVertical;
    }

    public void initRotate(float maxAngle, float rotateAngle, float rotateAngleIncreate, int rotateType) {
        this.maxAngle = maxAngle;
        angle = rotateAngle;
        angleIncreate = rotateAngleIncreate;
        this.rotateType = rotateType;
    }

    public void initTranslateX(float max, float increate) {
        maxX = max;
        increateX = increate;
    }

    public void initTranslateY(float max, float increate) {
        maxY = max;
        increateY = increate;
    }

    // One frame's step.
    public void step() {
        angle += angleIncreate;
        if (rotateType == 0) {
            // Java's % keeps the sign, so a spinning angle stays between -360 and 360.
            angle %= 360;
        } else if (Math.abs(angle) >= maxAngle) {
            angle = Math.signum(angle) * maxAngle;
            angleIncreate = -angleIncreate;
        }
        x += increateX;
        // With no translate set, the max and step are 0: |0| >= 0 holds, signum(0) keeps x at 0
        // and the step stays 0, so that axis stays still.
        if (Math.abs(x) >= maxX) {
            x = Math.signum(x) * maxX;
            increateX = -increateX;
        }
        y += increateY;
        if (Math.abs(y) >= maxY) {
            y = Math.signum(y) * maxY;
            increateY = -increateY;
        }
    }

    public RectF getRect() {
        return rect;
    }

    public int getTextureId() {
        return textureId;
    }

    public float getX() {
        // Base position plus the current bounce offset.
        return moveHorizontal + x;
    }

    public float getY() {
        return moveVertical + y;
    }

    public float getAngle() {
        // In degrees, as given by the config.
        return angle;
    }
}
