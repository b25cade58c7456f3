/*
 * Drives MainActivity through the helpers of AppTestBase (start, serve, await, grid, item) and
 * checks the wallpaper grid, the merge of a served list into the stored lists, the retries after a
 * network error, opening a preview on tap and the lock and score values kept by LockManager. Tests
 * that call serve() wait with await or a polling loop for background work to reach the UI or the
 * DAO.
 */
package com.nordetix.livewp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;
import com.nordetix.livewp.activitys.*;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.*;
import com.nordetix.livewp.fragment.MainFragment;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.downloadTask.*;
import java.io.File;
import java.nio.file.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    @Test public void browseListsBundledWallpapersWithLocks() {
        // true means unlocked; the icon check then expects indices 0, 1 and 3 unlocked and the
        // rest locked.
        LockManager.setLockState(app(), "FireworksWP20160527d", true);
        MainActivity a = start();
        // Without serve() the grid holds only the 14 bundled items.
        assertEquals(14, grid(a).getCount());
        for (int i = 0; i < 14; i++) {
            ImageView lock = item(a, i).findViewById(R.id.iv_lock_view);
            assertEquals(i < 2 || i == 3 ? R.drawable.icon_unlocked : R.drawable.icon_locked,
                    shadowOf(lock.getDrawable()).getCreatedFromResId());
        }
    }

    @Test public void refreshMergesServerListAndReplacesChangedZip() throws Exception {
        serve();
        MainActivity a = start();
        // 18 is the 14 bundled items plus four served ones.
        await(() -> grid(a).getCount() == 18);
        String[] labels = {"NEW", "HOT", "NEW", "NEW"};
        for (int i = 0; i < 4; i++)
            assertEquals(labels[i], ((TextView) item(a, i).findViewById(R.id.item_lableview)).getText().toString());
        WallpaperDaoImpl dao = new WallpaperDaoImpl(app());
        // Three served entries go to the wallpaper table and one, the one with a package name, to
        // the recommend table.
        assertEquals(3, dao.getNetAppList(app()).size());
        assertEquals("com.nordetix.FireworksHot2017", new WallpaperListRecommendDaoImpl(app()).getNetAppList(app()).get(0).getPackageName());
        WallpaperBean wb = dao.getNetAppList(app()).get(0);
        File old = tmp.newFolder("old");
        // Gives the first net wallpaper a local folder while keeping its current md5.
        dao.updateWallpaperInfo(wb.getId(), old.getPath(), wb.getMd5(), wb.getSize(), wb.getDownloadUrl(), wb.getPreviewUrl());
        // Overwriting this zip with another one's bytes changes the md5 the server lists.
        Files.copy(data.resolve("0/Fireworks2017b.zip"), data.resolve("0/Fireworks2017a.zip"), StandardCopyOption.REPLACE_EXISTING);
        ((MainFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
        // After the refresh the changed md5 must be stored and the old local folder deleted.
        await(() -> !old.exists() && !wb.getMd5().equals(dao.getNetAppList(app()).get(0).getMd5()));
        // The local dir is cleared as well.
        assertNull(dao.getNetAppList(app()).get(0).getLocalDir());
    }

    @Test public void networkErrorToastsAndRetries() throws Exception {
        start();
        // Without a server every request fails; the test expects four error toasts and a stored
        // retry count of 3.
        await(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("NetWork Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, SharePrefUtil.getRetryCount(app()));
    }

    @Test public void tapOpensPreviewUnlessDownloading() {
        MainActivity a = start();
        View v = item(a, 2);
        // Marks the item as downloading both in its view and in DownLoadService's task list; with
        // both set the click must open nothing.
        v.findViewById(R.id.v_loading_bg).setVisibility(View.VISIBLE);
        DownLoadService.getTaskListData().add(new TaskInfo("0"));
        grid(a).performItemClick(v, 2, 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        // With the task cleared the same position opens PreviewActivity with the bundled
        // wallpaper's extras: not downloaded, source type 0, position 2.
        DownLoadService.getTaskListData().clear();
        grid(a).performItemClick(item(a, 2), 2, 2);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("FireworksWP20160527i", i.getStringExtra("assertName"));
        assertEquals("http://bit.ly/1TN06HY", i.getStringExtra("shortUrl"));
        assertEquals(2, i.getIntExtra("currentPosition", -1));
        assertFalse(i.getBooleanExtra("isDownload", true));
        assertEquals(0, i.getIntExtra("source_type", -1));
    }

    @Test public void tapWhileARefreshEndsOpensTheShownWallpaper() throws Exception {
        // Starts with the retry count at 3, the value networkErrorToastsAndRetries ends with.
        SharePrefUtil.setRetryCount(app(), 3);
        MainActivity a = start();
        // The server starts only after the activity, so the grid first shows the bundled items.
        serve();
        ((MainFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
        WallpaperListRecommendDaoImpl saved = new WallpaperListRecommendDaoImpl(app());
        // Polls up to 300 * 20 ms = 6 s for the refresh to store the recommend list.
        for (int i = 0; i < 300 && saved.getNetAppList(app()).isEmpty(); i++) Thread.sleep(20);
        assertFalse(saved.getNetAppList(app()).isEmpty());
        // Position 2 must still open the bundled item shown there, though the refresh has just
        // stored new lists.
        grid(a).performItemClick(item(a, 2), 2, 2);
        assertEquals("FireworksWP20160527i", shadowOf(a).getNextStartedActivity().getStringExtra("assertName"));
    }

    @Test public void lockManagerKeepsLockStateAndScore() {
        String wp = "FireworksWP20160527";
        // true means unlocked: g is unlocked and a locked until set.
        assertTrue(LockManager.getLockState(app(), wp + "g"));
        assertFalse(LockManager.getLockState(app(), wp + "a"));
        LockManager.setLockState(app(), wp + "a", true);
        assertTrue(LockManager.getLockState(app(), wp + "a"));
        // Writing this preference key directly unlocks b, so the lock state of b is read from it.
        SharePrefUtil.setBoolean(app(), wp + "b/com_nordetix_wallpaper_config_main.cfg", true);
        assertTrue(LockManager.getLockState(app(), wp + "b"));
        // The score starts at 0 and keeps the value set.
        assertEquals(0, LockManager.getScoreValue(app()));
        LockManager.setScoreValue(app(), 30);
        assertEquals(30, LockManager.getScoreValue(app()));
    }
}
