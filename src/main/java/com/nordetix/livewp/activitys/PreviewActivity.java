/*
 * Shows a live wallpaper preview: the intent names an asset or a downloaded row, a GLES 2 surface
 * renders through an EffectProgramsControl that ProgramManager fills on each new surface, and
 * touches are copied and run on the GL thread. Back shows an ad before leaving.
 */
package com.nordetix.livewp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.adlibrary.adManage.ADManager;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.manager.ProgramManager;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a wallpaper live; the activity is the GL renderer.
 */
public class PreviewActivity extends Activity implements GLSurfaceView.Renderer {

    private GLSurfaceView mGLView;
    // Made again on each new surface; the first one takes touches that come before it.
    private EffectProgramsControl control = new EffectProgramsControl();
    private String wpName;
    private boolean isDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Used as it is for built-in wallpapers; replaced below for downloaded ones.
        wpName = intent.getStringExtra("assertName");
        isDownload = intent.getBooleanExtra("isDownload", false);
        if (isDownload) {
            // A downloaded wallpaper is read from its row's local folder.
            int id = intent.getIntExtra("wallpaper_Id", -1);
            // source_type 1 reads the recommend table; any other value reads the wallpaper table.
            List<WallpaperBean> list = intent.getIntExtra("source_type", 0) == 1
                    ? new WallpaperListRecommendDaoImpl(this).getNetAppList(this)
                    : new WallpaperDaoImpl(this).getNetAppList(this);
            // Every row is checked, so with duplicate ids the last match wins; with no match
            // wpName keeps the intent value.
            for (WallpaperBean bean : list) {
                if (bean.getId() == id) {
                    wpName = bean.getLocalDir();
                }
            }
        }
        mGLView = new GLSurfaceView(this);
        mGLView.setEGLContextClientVersion(2);
        mGLView.setRenderer(this);
        mGLView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The framework recycles the original event after dispatch, so a copy is queued;
                // queueEvent runs it later on the GL thread, where control is used.
                final MotionEvent event = MotionEvent.obtain(e);
                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        control.onTouchEvent(event);
                    }
                });
                // Consumes every touch so the rest of the gesture keeps coming to this view.
                return true;
            }
        });
        setContentView(mGLView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs the activity's resume and pause to start and stop its render thread.
        mGLView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    @Override
    public void onBackPressed() {
        ADManager.getInstance().showAD(this);
        super.onBackPressed();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_BLEND);
        // A new surface can come with a new GL context, so programs and textures are made afresh
        // instead of reused.
        control = new EffectProgramsControl();
        ProgramManager.putProgramData(this, control, wpName, isDownload, false);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Example: a 1080 x 1920 surface gives a ratio of 0.5625.
        control.initMatrix(width / (float) height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        control.drawFrame();
    }
}
