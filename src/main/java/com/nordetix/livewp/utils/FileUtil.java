/*
 * Deletes folder trees and unpacks zip archives into a folder, creating directories as entries
 * need them.
 */
package com.nordetix.livewp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    /**
     * 删除文件或文件夹（含其内容）; a null path (never downloaded) is ignored
     */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles is null for plain files, which ends the recursion. Children are deleted first
        // because a folder must be empty to be deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }

    public static void unzip(File zip, File dir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        byte[] buf = new byte[8192];
        try {
            // Each entry name is resolved under dir, which keeps the archive's folder layout.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // Parent folders are made here too, because an archive need not list its folders
                // as separate entries.
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                // read returns -1 at the end of the current entry, which ends this copy.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
