/*
 * Downloads one image URL on a background thread and shows it in an ImageView. doInBackground
 * delegates to downloadBitmap, and onPostExecute, which runs on the UI thread, delegates to
 * showBitmap.
 */
package com.alravia.yunlong.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadImageTask extends AsyncTask {
    /**
     * 初始化
     */
    DownloadImageTask(String url, ImageView view) {
        super();
        this.url = url;
        imageView = view;
    }

    private final String url;
    private final ImageView imageView;

    /**
     * 加载图片
     */
    protected Bitmap downloadBitmap(Void... params) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // The local URL shadows the field, so the string is read through this.url.
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Log.e("GirdViewFeedBackAdapter", e.getMessage(), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 显示图片
     */
    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null result leaves the view's current image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask passes its params as Object[]; they are cast to Void[], and
        // downloadBitmap does not read them.
        return downloadBitmap((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    /**
     * 占位符
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
