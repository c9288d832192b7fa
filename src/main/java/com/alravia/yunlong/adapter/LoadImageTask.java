/*
 * Loads one bitmap off the main thread and then sets it on a given ImageView. doInBackground hands
 * off to loadBitmap, which reads through the image cache by path and name. onPostExecute then
 * passes the result to showBitmap on the main thread.
 */
package com.alravia.yunlong.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.config.ImageLoader;

class LoadImageTask extends AsyncTask {
  final UrlImageAdapter adapter;

  private final String path;
  private final String name;
  private final ImageView imageView;

  LoadImageTask(UrlImageAdapter urlImageAdapter, String path, String name, ImageView imageView) {
    this.adapter = urlImageAdapter;
    this.path = path;
    this.name = name;
    this.imageView = imageView;
  }

  protected Bitmap loadBitmap(Void... params) {
    Bitmap bm = null;
    try {
      // Any exception from the cache lookup, not just a missing file, leads to the placeholder
      // drawable below and a log entry.
      bm = ImageLoader.loadCachedBitmap(path, name);
    } catch (final Exception e) {
      // Fall back to the placeholder image when loading fails
      bm = BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.pictures_no);
      Log.e("GirdViewFeedBackAdapter", e.getMessage(), e);
    }

    return bm;
  }

  protected void showBitmap(Bitmap bm) {
    super.onPostExecute(bm);

    // A null bitmap leaves whatever the view already shows.
    if (bm != null) {
      imageView.setImageBitmap(bm);
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return loadBitmap((Void[]) params);
  }

  @Override
  protected void onPostExecute(Object o) {
    showBitmap((Bitmap) o);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }
}
