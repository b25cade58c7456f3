/*
 * Turns each touch-down into a fading image layer drawn at the touch point. onTouchEvent queues a
 * task, and drawFrame first runs the queued tasks, then draws every stored layer. Each task loads
 * the bitmap, builds an AlphaChangeForTouchProgram, sizes and positions it, and applies the alpha
 * settings from AlphaChangeAttr. The queue and the layer list each have their own lock, so queuing
 * and drawing can happen on different threads. setAttrData must be called before touches produce
 * layers, and initMatrix supplies the aspect ratio that new layers use.
 */
package com.nordetix.livewp.program.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.AlphaChangeAttr;
import com.nordetix.livewp.program.AlphaChangeForTouchProgram;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.RectUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class TouchAlphaShowProgram extends TouchProgram {

    private Context mContext = null;

    private ArrayList<AlphaChangeForTouchProgram> alphaChangePrograms = new ArrayList<AlphaChangeForTouchProgram>();

    private AlphaChangeAttr alphaChangeAttr;

	private float mRatio;
	/**
	 * With a limit of 1, each new layer evicts the previous one, so only the latest touch is
	 * shown.
	 */
	private int maxSize = 1;
	
	/**
	 * Tasks needing a GL context, collected by addTaskOnDraw and drained at the start of
	 * drawFrame.
	 */
	private Queue<Runnable> addTaskOnDraw = new LinkedList<Runnable>();
    
    public TouchAlphaShowProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
        mContext = context;
        
    }

    @Override
    public void onTouchEvent(MotionEvent e) {
        // getAction is not masked, so only a plain ACTION_DOWN matches; down events of further
        // pointers carry other codes and are ignored.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	float x0 = e.getX();
            	float y0 = e.getY();
            	addProgram(x0,y0);
                break;
        }
    }

    @Override
    public boolean isOnTouch(MotionEvent e) {
        return false;
    }

    @Override
	public float[] getFinalMatrix() {
		return new float[0];
	}

	@Override
	public RectF getSourceRect() {
		return null;
	}
	
	@Override
	public void initMatrix(float ratio) {
		// Stored for layers created later and also applied to existing ones, since each layer
		// keeps its own projection.
		mRatio = ratio;
		if (alphaChangePrograms != null) {
			for (int i = 0; i < alphaChangePrograms.size(); i++) {
				AlphaChangeForTouchProgram alphaChangeProgram = alphaChangePrograms.get(i);
				alphaChangeProgram.initMatrix(ratio);
			}
		}
	}
	

	public void setAttrData(AlphaChangeAttr attrData) {
		alphaChangeAttr = attrData;
	}
	

	// 在下一帧绘制时，于触摸点处创建新的透明度渐变图层
	private void addProgram(float x, float y) {
		// While no attributes are set, touches create nothing.
		if (alphaChangeAttr != null) {
			addTaskOnDraw(new Runnable() {
	            @Override
	            public void run() {
			    	// Runs inside drawFrame, so the shader setup and texture upload happen with
			    	// the GL context current. x and y are captured at touch time, while mRatio is
			    	// read when the task runs.
			    	Bitmap bitmap = ConfigUtil.loadBitmap(mContext, "", alphaChangeAttr.getTexture(), false);
					
					AlphaChangeForTouchProgram alphaChangeProgram = new AlphaChangeForTouchProgram(mContext);
					alphaChangeProgram.initMatrix(mRatio);
					
					alphaChangeProgram.setTexture(bitmap);
					
			        // A size of 0 on both axes keeps the full-viewport quad. Otherwise the rect is
			        // centered on the touch: width 100 and scale 2 at x 500 give left 400 and a
			        // 200-wide rect from 400 to 600.
			        if (alphaChangeAttr.getWidth() > 0 || alphaChangeAttr.getHeight() > 0) {
			        	float scale = WindowScaleUtil.getScale(mContext);
			        	
			        	float toleft = x-alphaChangeAttr.getWidth()*scale/2;
			        	float totop = y-alphaChangeAttr.getHeight()*scale/2;
			    		alphaChangeProgram.updateVertex(RectUtil.getAnywhereRect(mContext,alphaChangeAttr.getWidth()*scale, alphaChangeAttr.getHeight()*scale, toleft, totop));
					}
			        
			        float maxAlphaValue = alphaChangeAttr.getMaxAlphaValue();
			        float minAlphaValue = alphaChangeAttr.getMinAlphaValue();
			        float alphaIncreate = alphaChangeAttr.getAlphaIncreate();
			        float alphaIncreateRate = alphaChangeAttr.getAlphaIncreateRate();
					
					// A zero attribute counts as unset and keeps the program default: max 1, min
					// 0, step 0.01, rate 1.
					if (maxAlphaValue != 0) {
						alphaChangeProgram.setMaxAlphaValue(maxAlphaValue);
					}
					if (minAlphaValue != 0) {
						alphaChangeProgram.setMinAlphaValue(minAlphaValue);
					}
					if (alphaIncreate != 0) {
						alphaChangeProgram.setAlphaIncreate(alphaIncreate);
					}
					if (alphaIncreateRate != 0) {
						alphaChangeProgram.setAlphaIncreateRate(alphaIncreateRate);
					}
					if (alphaChangePrograms != null) {
						
						synchronized (alphaChangePrograms) {
							alphaChangePrograms.add(alphaChangeProgram);
							// Removing index 0 drops the oldest layer once the list grows past
							// maxSize.
							if (alphaChangePrograms.size() > maxSize) {
								alphaChangePrograms.remove(0);
							}
						}
					}
	            }
	        });
		}
		 
	}
	
    public void addTaskOnDraw(final Runnable runnable) {
        synchronized (addTaskOnDraw) {
        	addTaskOnDraw.add(runnable);
        }
    }

	@Override
	public void drawFrame() {
		if (alphaChangePrograms != null) {
			
			synchronized (addTaskOnDraw) {
	            // Tasks run while the queue lock is held, so addTaskOnDraw from another thread
	            // waits until draining ends; layers added here are drawn in the same frame.
	            while (!addTaskOnDraw.isEmpty()) {
	            	addTaskOnDraw.poll().run();
	            }
	        }
			
			synchronized (alphaChangePrograms) {
				
				// Layers draw in insertion order, so a newer layer blends over an older one.
				for (int i = 0; i < alphaChangePrograms.size(); i++) {
					AlphaChangeForTouchProgram alphaChangeProgram = alphaChangePrograms.get(i);
					alphaChangeProgram.drawFrame();
				}
			}
		}
	}

}
