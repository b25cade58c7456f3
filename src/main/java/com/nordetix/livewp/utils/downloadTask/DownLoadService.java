/*
 * Runs wallpaper downloads in the background. onStartCommand adds one TaskInfo per wallpaper to
 * the static taskList and queues a download on ZipThreadPool, so up to three run at once, off the
 * main thread. Each download streams the zip into the cache folder while updating its TaskInfo and
 * broadcasting progress. It then replaces the wallpaper folder with the unpacked content and
 * records it in a DAO and in preferences.
 */
package com.nordetix.livewp.utils.downloadTask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载壁纸: extra "wallpapers" (ArrayList of WallpaperBean); each zip is unpacked into
 * files/wallpaper/(zip name) and its row and download state are recorded.
 */
public class DownLoadService extends Service {
    /**
     * Static so readers can poll progress without binding; copy-on-write so pool threads can add
     * and remove entries while others iterate. Succeeded tasks are removed, while failed ones stay
     * with error set.
     */
    private static List<TaskInfo> taskList = new CopyOnWriteArrayList<>();

    public static List<TaskInfo> getTaskListData() {
        return taskList;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra must be present; if it is missing, list is null and the loop throws.
        List<WallpaperBean> list = (List<WallpaperBean>) intent.getSerializableExtra("wallpapers");
        for (final WallpaperBean wb : list) {
            final TaskInfo info = new TaskInfo(String.valueOf(wb.getId()));
            taskList.add(info);
            ZipThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    download(wb, info);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void download(WallpaperBean wb, TaskInfo info) {
        String url = wb.getDownloadUrl();
        // Folder and zip names come from the last URL segment without its extension, e.g.
        // .../Fireworks2017a.zip gives Fireworks2017a. A segment without a dot makes substring
        // throw, which the IOException handler does not catch.
        String name = url.substring(url.lastIndexOf("/") + 1);
        name = name.substring(0, name.lastIndexOf("."));
        File zip = new File(getCacheDir(), name + ".zip");
        File dir = new File(getFilesDir(), "wallpaper/" + name);
        send("start");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length, and then no update broadcasts are sent.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(zip);
            byte[] buf = new byte[8192];
            int done = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                // Broadcasts only when the whole percent changes; e.g. 8192 of 200000 bytes is 4.
                if (total > 0 && done * 100 / total != info.progress) {
                    info.progress = done * 100 / total;
                    send("update");
                }
            }
            out.close();
            in.close();
            // The old folder is cleared first so files from an earlier copy do not survive.
            FileUtil.deleteFile(dir.getPath());
            FileUtil.unzip(zip, dir);
            // After the cached zip is removed, rows of type 1 go to the recommend table and all
            // others to the main one.
            zip.delete();
            (wb.getType() == 1 ? new WallpaperListRecommendDaoImpl(this) : new WallpaperDaoImpl(this))
                    .updateWallpaperInfo(wb.getId(), dir.getAbsolutePath(), wb.getMd5(), wb.getSize(), url, wb.getPreviewUrl());
            SharePrefUtil.setDownloadState(this, name, true);
            // Removed before succ is sent, so a listener reading the list at that point no longer
            // sees it.
            taskList.remove(info);
            send("succ");
        } catch (IOException e) {
            info.error = true;
            send("error");
        }
    }

    private void send(String cmd) {
        // The action is the package name plus _downloadTask; cmd is start, update, succ or error.
        sendBroadcast(new Intent(getPackageName() + "_downloadTask").putExtra("cmd", cmd));
    }
}
