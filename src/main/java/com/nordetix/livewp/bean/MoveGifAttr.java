package com.nordetix.livewp.bean;

public class MoveGifAttr {

    /**
     * One item only: MoveGifProgram swaps the texture of its first draw entry.
     */
    private MoveGifAttrDetail gifMoveData;
    private int frameTime;  // ms per gif frame

    public MoveGifAttrDetail getGifMoveData() {
        return gifMoveData;
    }

    public int getFrameTime() {
        return frameTime;
    }

    // The rotate fields are not read for gifs.
    public static class MoveGifAttrDetail extends MoveBitmapAttr.MoveBitmapAttrDetail {
    }
}
