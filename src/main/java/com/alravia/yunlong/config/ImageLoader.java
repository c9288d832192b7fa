/*
 * Fetches images over HTTP. downloadTo streams a URL into a file, loadCachedBitmap downloads only
 * when that file is missing and then decodes it, and displayImage hands a URL to DownloadImageTask
 * on the application's thread pool.
 */
package com.alravia.yunlong.config;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.support.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageLoader {
    public static ArrayList<String> pendingUrls = new ArrayList<String>();
    public static File cacheDir = null;

    public ImageLoader() {
    }

    public static Bitmap loadBitmap(String bitmapPath) {
        return FileUtils.loadBitmap(bitmapPath);
    }

    /**
     * A file already at cachedPath is decoded without any network access. The method returns null
     * when the download fails or the file does not decode.
     */
    public static Bitmap loadCachedBitmap(String imageUrl, String cachedPath) {
        File cachedFile = new File(cachedPath);
        if (!cachedFile.exists())
            downloadTo(imageUrl, cachedFile);
        if (cachedFile.exists()) {
            Bitmap bitmap = loadBitmap(cachedFile.getPath());
            if (bitmap != null)
                return bitmap;
        }
        return null;
    }

    /**
     * The target is returned whether or not the download succeeded. On failure it has been
     * deleted, so callers check exists(), as loadCachedBitmap does.
     */
    public static File downloadTo(String imageUrl, File downloadTarget) {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.d("TAG", "monted sdcard");
        } else {
            Log.d("TAG", "has no sdcard");
        }

        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Connecting may take up to 5 s and each read up to 15 s; past that, an exception ends
            // the download.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);
            is = new BufferedInputStream(connection.getInputStream());
            // Missing parent directories are created so the FileOutputStream can open the target.
            if (!downloadTarget.getParentFile().exists())
                downloadTarget.getParentFile().mkdirs();

            os = new BufferedOutputStream(new FileOutputStream(downloadTarget));

            byte[] data = new byte[1024];
            int readBytes;
            while ((readBytes = is.read(data)) != -1) {
                os.write(data, 0, readBytes);
                os.flush();
            }
        } catch (Exception e) {
            // Deleting the partial file keeps loadCachedBitmap from decoding truncated data and
            // lets a later call retry.
            downloadTarget.delete();
            Log.e(ImageLoader.class.getName(), e.getMessage(), e);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (Exception e) {
                // A failed close also discards the file, since buffered bytes may not have been
                // written.
                downloadTarget.delete();
                Log.e(ImageLoader.class.getName(), e.getMessage(), e);
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return downloadTarget;
    }

    public static void displayImage(String ImageUrl, ImageView imageView) throws IOException {
        DownloadImageTask task = new DownloadImageTask(ImageUrl, imageView);
        // Each call downloads afresh; no cache file is involved.
        task.executeOnExecutor(BaseApplication.threadPool, new Void[0]);
    }
}
