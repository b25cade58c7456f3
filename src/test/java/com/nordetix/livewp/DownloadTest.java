/*
 * Tests the download dialog on the main screen. dialog serves the data, starts MainActivity and
 * waits for the dialog; click presses a button and runs the main looper. The positive test feeds
 * the started service intent to DownLoadService and checks folders, DAO rows, preferences and
 * broadcasts. The negative test checks that the pending list is cleared and no service starts.
 */
package com.nordetix.livewp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import com.nordetix.livewp.activitys.MainActivity;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.*;
import com.nordetix.livewp.fragment.MainFragment;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.downloadTask.*;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DownloadTest extends AppTestBase {
    MainActivity dialog() throws Exception {
        serve();
        MainActivity a = start();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return a;
    }

    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test public void yesDownloadsAndUnpacksItemsAndAMissingZipEndsInError() throws Exception {
        MainActivity a = dialog();
        // Without this zip, the request for it fails, so exactly one task ends in error.
        Files.delete(data.resolve("0/Fireworks2017c.zip"));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(SharePrefUtil.isNewDataReq(app()));
        // Robolectric records started services without running them, so the recorded intent is
        // delivered by hand.
        Robolectric.buildService(DownLoadService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        List<TaskInfo> tasks = DownLoadService.getTaskListData();
        // Successful tasks leave the list, so only the failed one remains.
        await(() -> tasks.size() == 1 && tasks.get(0).isError());
        assertEquals("3", tasks.get(0).getTaskID());
        assertEquals(View.INVISIBLE, item(a, 3).findViewById(R.id.pb_loading).getVisibility());
        List<WallpaperBean> rows = new WallpaperDaoImpl(app()).getNetAppList(app());
        rows.addAll(new WallpaperListRecommendDaoImpl(app()).getNetAppList(app()));
        // These are the rows of both tables together. The failed wallpaper at index 2 has no local
        // folder, and the remaining rows follow the order of names.
        assertNull(rows.remove(2).getLocalDir());
        String[] names = {"Fireworks2017a", "Fireworks2017b", "FireworksHot2017"};
        for (int i = 0; i < 3; i++) {
            File dir = new File(app().getFilesDir(), "wallpaper/" + names[i]);
            assertEquals(dir.getAbsolutePath(), rows.get(i).getLocalDir());
            // This file name equals ConfigUtil.CONFIG_FILE.
            assertTrue(new File(dir, "com_nordetix_wallpaper_config_main.cfg").isFile());
            assertTrue(SharePrefUtil.getDownloadState(app(), names[i]));
        }
        Set<String> cmds = new HashSet<>();
        for (Intent i : shadowOf(app()).getBroadcastIntents()) cmds.add(i.getStringExtra("cmd"));
        // All four commands were broadcast at least once.
        assertEquals(Set.of("start", "update", "succ", "error"), cmds);
    }

    @Test public void noSendsCancelAndClearsPendingList() throws Exception {
        MainActivity a = dialog();
        // The pending list is private, so reflection reads it from the fragment at
        // android.R.id.content.
        Field f = MainFragment.class.getDeclaredField("backgroundDownloadList");
        f.setAccessible(true);
        List<WallpaperBean> pending = (List<WallpaperBean>) f.get(a.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // An entry is added so that clearing the list can be seen.
        pending.add(new WallpaperBean());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(pending.isEmpty());
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
