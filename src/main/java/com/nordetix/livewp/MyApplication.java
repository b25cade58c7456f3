/*
 * Application subclass that, at process start, keeps a static reference to itself and starts the
 * Fresco image pipeline and the ad manager.
 */
package com.nordetix.livewp;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nordetix.adlibrary.adManage.ADManager;

public class MyApplication extends Application {
    private static MyApplication application;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns null until this line runs.
        application = this;
        Fresco.initialize(this);
        ADManager.getInstance().init(this);
    }
}
