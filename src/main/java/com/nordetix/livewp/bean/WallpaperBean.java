/*
 * One wallpaper record, passed between the database rows, the download dialog and the preview;
 * being Serializable lets MainActivity pass a list of them in an Intent extra.
 */
package com.nordetix.livewp.bean;

import java.io.Serializable;

public class WallpaperBean implements Serializable {
    /**
     * Each int and String field except assertFileName has a matching column in WallpaperDaoImpl;
     * assertFileName is neither written nor read there.
     */
    private int id, size, type, isClick;
    private String md5, downloadUrl, previewUrl, shortUrl, packageName, assertFileName, localDir;
    /**
     * Not stored; WallpaperDaoImpl sets it true on every row it reads.
     */
    private boolean download;

    /**
     * PreviewActivity matches this id against the wallpaper_Id extra to find the local folder.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getIsClick() { return isClick; }
    public void setIsClick(int isClick) { this.isClick = isClick; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public String getShortUrl() { return shortUrl; }
    public void setShortUrl(String shortUrl) { this.shortUrl = shortUrl; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getAssertFileName() { return assertFileName; }
    public void setAssertFileName(String assertFileName) { this.assertFileName = assertFileName; }
    public String getLocalDir() { return localDir; }
    public void setLocalDir(String localDir) { this.localDir = localDir; }
    public boolean isDownload() { return download; }
    public void setDownload(boolean download) { this.download = download; }
}
