/*
 * Defines the app's folder tree under external storage and creates it on demand. Each path is a
 * String ending in the file separator, built on its parent's path.
 */
package com.alravia.yunlong.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    Context context;
    /**
     * The root is the external storage directory plus alravia/, fixed when the class loads.
     */
    public static final String rootDir = Environment
            .getExternalStorageDirectory() + File.separator + "alravia"
            + File.separator;

    public static final String yunlongDir = rootDir + "yunlong" + File.separator;
    public static final String imageDir = yunlongDir + "image" + File.separator;

    /**
     * Cached images sit in a nested image/image/ folder.
     */
    public static final String imageCacheDir = imageDir + "image" + File.separator;

    public static final String crashDir = yunlongDir + "crash" + File.separator;

    public static final String feedbackDir = imageDir + "feedback" + File.separator;

    public static final String returnDir = imageDir + "return" + File.separator;

    public static final String compressDir = imageDir + "conpress" + File.separator;

    public StoragePaths(Context ctx) {
        this.context = ctx;
    }

    /**
     * Does nothing unless external storage is mounted. Folders are made one level at a time with
     * mkdir, so each parent must be created before its children: rootDir, then yunlongDir, then
     * imageDir before its subfolders. Existing folders are skipped.
     */
    public void createDirs() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File f = new File(rootDir);
            if (!f.exists()) {
                f.mkdir();
            }

            f = new File(yunlongDir);
            if (!f.exists()) {
                f.mkdir();
            }

            f = new File(imageDir);
            if (!f.exists()) {
                f.mkdir();
            }

            f = new File(imageCacheDir);
            if (!f.exists()) {
                f.mkdir();
            }

            f = new File(crashDir);
            if (!f.exists()) {
                f.mkdir();
            }
            f = new File(compressDir);
            if (!f.exists()) {
                f.mkdir();
            }
            f = new File(feedbackDir);
            if (!f.exists()) {
                f.mkdir();
            }

            f = new File(returnDir);
            if (!f.exists()) {
                f.mkdir();
            }
        }
    }
}
