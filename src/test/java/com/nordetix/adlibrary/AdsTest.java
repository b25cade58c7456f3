/*
 * Robolectric tests of ad behaviour: showAD on an uninitialised ADManager, the ADActivity opened
 * when leaving a preview, isLoadedAD for an unused location, and the native ad on the main screen.
 * Before each test, setUp calls useAd with LOC and builds a plain host activity.
 */
package com.nordetix.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nordetix.adlibrary.adManage.ADActivity;
import com.nordetix.adlibrary.adManage.ADManager;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.activitys.PreviewActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final int LOC = 1;
    private ADManager ads = ADManager.getInstance();
    private Activity host;

    @Before
    public void setUp() {
        AdController.getInstance().useAd(LOC);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showAdBeforeInitDoesNothing() throws Exception {
        // isInit is private, so reflection sets it to false to reach the uninitialised path.
        Field isInit = ADManager.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.setBoolean(ads, false);
        ads.showAD(host);
        assertFalse(ads.isLoadedAD(LOC));
        // Nothing was started from the host.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Opens a preview of a bundled wallpaper, presses back, and returns the preview so its started
     * activities can be checked.
     */
    private Activity leavePreview() {
        Intent i = new Intent().putExtra("assertName", "FireworksWP20160527a");
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, i).setup().get();
        preview.onBackPressed();
        return preview;
    }

    @Test
    public void leavingPreviewRequestsThenOpensAdActivity() {
        // The first preview exit starts nothing; the second starts ADActivity, which the test then
        // builds from that same intent.
        assertNull(shadowOf(leavePreview()).getNextStartedActivity());
        Intent intent = shadowOf(leavePreview()).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), intent.getComponent().getClassName());
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        // Opening the activity does not make an ad count as loaded for LOC.
        assertFalse(ads.isLoadedAD(LOC));
        // The close button finishes ADActivity.
        ad.findViewById(R.id.btn_ad_close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void unregisteredLocationIsNotLoaded() {
        // 99 is not the location passed to useAd.
        assertFalse(ads.isLoadedAD(99));
    }

    @Test
    public void mainScreenShowsNativeAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nativeAdLayout).getVisibility());
    }
}
