/*
 * Shows images named by URL strings in a grid. For each row, getView derives a cache file name
 * from the URL, starts a LoadImageTask into the row's ImageView, and attaches a click listener
 * that receives the file name.
 */
package com.alravia.yunlong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.R;
import com.alravia.yunlong.config.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class UrlImageAdapter extends BaseAdapter {

	private List<String> urls = new ArrayList<String>();

	Context context;

	int columns = 1;

	public UrlImageAdapter() {

	}

	public UrlImageAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	/**
	 * Each call creates a new task and runs it on BaseApplication.threadPool, so several loads can
	 * run at once rather than one after another.
	 */
	public void loadImage(ImageView imageView, String url, String cacheFileName) {
		LoadImageTask task = new LoadImageTask(this, url, cacheFileName, imageView);
		task.executeOnExecutor(BaseApplication.threadPool, new Void[]{});
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.camera_view_item, null);

			holder = new ImageViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.cameraItemView);

			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		String fileName = urls.get(position).substring(urls.get(position).lastIndexOf("/") + 1);

		// A load starts on every bind, including for recycled rows. The cache path is feedbackDir
		// followed by the file name.
		loadImage(holder.imageView, urls.get(position), StoragePaths.feedbackDir + fileName);
		holder.imageView.setOnClickListener(new FeedbackImageClickListener(this, fileName));
		return convertView;
	}

}
