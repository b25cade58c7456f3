/*
 * All reads go through openFile, which picks between assets and the file system. getConfig reads
 * the fixed main config file and getProgramJson reads any named file as one UTF-8 string, while
 * loadBitmap decodes an image.
 */
package com.nordetix.livewp.utils.op;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads a wallpaper's files: bundled ones from assets/name/, downloaded ones from the folder
 * name, and with an empty name from the assets root. isTiled is not used.
 */
public class ConfigUtil {

    public static final String CONFIG_FILE = "com_nordetix_wallpaper_config_main.cfg";

    public static String getConfig(Context context, String name, boolean isDownload, boolean isTiled) throws IOException {
        return getProgramJson(context, name, CONFIG_FILE, isDownload, isTiled);
    }

    public static String getProgramJson(Context context, String name, String programFile, boolean isDownload, boolean isTiled) throws IOException {
        InputStream in = openFile(context, name, programFile, isDownload);
        try {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // stream; an empty file makes next throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /**
     * Returns null when the file cannot be opened or read; BitmapFactory also returns null for
     * data it cannot decode.
     */
    public static Bitmap loadBitmap(Context context, String name, String file, boolean isDownload) {
        try {
            InputStream in = openFile(context, name, file, isDownload);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static InputStream openFile(Context context, String name, String file, boolean isDownload) throws IOException {
        if (isDownload) {
            // For downloads, name is a folder path, such as the absolute folder DownLoadService
            // unpacked into.
            return new FileInputStream(new File(name, file));
        }
        return context.getAssets().open(name.isEmpty() ? file : name + "/" + file);
    }
}
