/*
 * Turns swinging-item config into PicMoveData: sizes are scaled from design px, each texture is
 * loaded onto the GL side, and each quad is placed at its pivot and set to swing.
 */
package com.nordetix.livewp.data;

import android.content.Context;

import com.nordetix.livewp.bean.MoveControlAttr;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;

import java.util.ArrayList;

/**
 * The swinging items of a MoveControlAttr, each pivoting at its top centre (toleft + width / 2,
 * totop).
 */
public class MoveControlDataArray {

    private Context mContext;
    private ArrayList<PicMoveData> dataList = new ArrayList<>();

    public MoveControlDataArray(Context context) {
        mContext = context;
    }

    public void setData(String wpName, MoveControlAttr attr, boolean isDownload) {
        // wP multiplies every design px value before conversion to GL coordinates.
        float wP = WindowScaleUtil.getScale(mContext);
        for (MoveControlAttr.MoveControlAttrDetail d : attr.getMoveControlData()) {
            PicMoveData data = new PicMoveData(mContext, d.getWidth() * wP, d.getHeight() * wP, 1);
            data.setTextureId(OpenGLUtils.loadTexture(ConfigUtil.loadBitmap(mContext, wpName, d.getTexture(), isDownload), -1));
            // Example: toleft 100, width 200 and wP 1.5 give a pivot 300 px from the left before
            // toGLX.
            data.setMoveHorizontal(CoordinateConvert.toGLX((d.getToleft() + d.getWidth() / 2) * wP));
            data.setMoveVertical(CoordinateConvert.toGLY(d.getTotop() * wP));
            // The angle starts at 0, and rotateType 1 makes it swing instead of spin.
            data.initRotate(d.getMaxAngle(), 0, d.getAngleIncreate(), 1);
            dataList.add(data);
        }
    }

    /**
     * setData appends, so calling it twice leaves every item in the list twice.
     */
    public ArrayList<PicMoveData> getDataList() {
        return dataList;
    }
}
