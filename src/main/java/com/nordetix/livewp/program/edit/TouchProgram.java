/*
 * Abstract base for shader programs that react to touch. Subclasses decide whether an event hits
 * them, handle the event, and expose their final matrix and source rectangle, while the CTR
 * constants name the control results.
 */
package com.nordetix.livewp.program.edit;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordetix.livewp.program.BaseProgram;

public abstract class TouchProgram extends BaseProgram {
	public static final int CTR_NONE = 0;
	public static final int CTR_DELETE = 1;
	public static final int CTR_SCALE = 2;

	protected TouchProgram(Context context, int vertexShaderResourceId,
			int fragmentShaderId) {
		super(context, vertexShaderResourceId, fragmentShaderId);
	}

	/**
	 * 是否触摸到该项
	 * @param e--触摸事件点
	 * @return true--触摸到该项
	 */
	public abstract boolean isOnTouch(MotionEvent e);
	
	/**
	 * 删除、缩放等控制
	 */
	public int isOnControl(int evx, int evy){
		// By default no delete or scale control is reported at any point; subclasses with controls
		// override this.
		return CTR_NONE;
	}
	
	/**
	 * 获取修改后的顶点坐标点
	 */
	public float[] getWinDstDstPs(){
		// Returns null by default, so callers must handle subclasses that keep no edited points.
		return null;
	}
	
	/**
	 * 处理触摸事件
	 */
	public abstract void onTouchEvent(MotionEvent e);

	public abstract float[] getFinalMatrix();
	
	public abstract RectF getSourceRect();

	@Override
	public abstract void initMatrix(float ratio);
	
}
