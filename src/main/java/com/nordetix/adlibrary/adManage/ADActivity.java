/*
 * Full-screen activity that sets its layout, calls useAd for the first ad location when it is
 * created, and closes itself when the close button is tapped.
 */
package com.nordetix.adlibrary.adManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nordetix.adlibrary.AdController;
import com.nordetix.adlibrary.R;

/**
 * Shows the loaded ad of AD_LOCATION_01 full screen and uses it up.
 */
public class ADActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_admob_full_screen);
        // Runs on every creation, including recreation after rotation.
        AdController.getInstance().useAd(ADConstants.AD_LOCATION_01);
        findViewById(R.id.btn_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
