/*
 * Hosts MainFragment as the whole content and answers its request to confirm a batch download: yes
 * starts DownLoadService with the wallpaper list, no broadcasts a cancel command.
 */
package com.nordetix.livewp.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.fragment.MainFragment;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements MainFragment.ShowDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second MainFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commit();
        }
    }

    @Override
    public void showDialog(final List<WallpaperBean> wallpapers) {
        // The message counts the list; for example three beans give "Download 3 new wallpapers?".
        new AlertDialog.Builder(this)
                .setMessage("Download " + wallpapers.size() + " new wallpapers?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharePrefUtil.setNewDataReq(MainActivity.this, true);
                        // The parameter type List is not Serializable, so the list is copied into
                        // an ArrayList; with Serializable WallpaperBean elements it fits a
                        // Serializable extra.
                        startService(new Intent(MainActivity.this, DownLoadService.class)
                                .putExtra("wallpapers", new ArrayList<>(wallpapers)));
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The action and the cmd extra carry the same string.
                        sendBroadcast(new Intent("download_task_list_cancle").putExtra("cmd", "download_task_list_cancle"));
                    }
                }).show();
    }
}
