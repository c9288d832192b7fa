/*
 * AsyncTask that loads a bitmap for an image URL through ImageLoader's cache, using the given
 * local path, on a background thread. It then sets the bitmap on the image view on the UI thread.
 */
package com.alravia.yunlong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.alravia.yunlong.config.ImageLoader;

class ImageLoadTask extends AsyncTask {
	final BaseApplication application;
	private final ImageView imageView;
	private final String imageUrl;
	private final String localPath;
	
	ImageLoadTask(BaseApplication application, String imageUrl, String localPath, ImageView imageView){
		super();
		this.application = application;
		this.imageUrl = imageUrl;
		this.localPath = localPath;
		this.imageView = imageView;
	}
	
	protected Bitmap decodeBitmap(Void... params) {
		Bitmap bitmap = null;
		try{
			// doInBackground ignores its params and calls this with none.
			bitmap = ImageLoader.loadCachedBitmap(this.imageUrl, this.localPath);
		} catch (Exception e){
			// Any loading failure falls back to the bundled track_point drawable, so the view
			// still gets an image; the error is logged too.
			bitmap = BitmapFactory.decodeResource(this.application.getResources(), R.drawable.track_point);
			Log.e(BaseApplication.TAG, e.getMessage(), e);
		}
		
		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// A null bitmap leaves the view's current image in place.
		if (bitmap != null){
			this.imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.decodeBitmap();
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showBitmap((Bitmap)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
