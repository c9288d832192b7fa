/*
 * Shows up to three photos in a grid, followed by an "add photo" cell while fewer than three are
 * present. setBitmaps swaps the list and refreshes the grid. getCount and isAddButton agree on
 * where the add cell sits.
 */
package com.alravia.yunlong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alravia.yunlong.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private Context context;

	public ImageGridAdapter() {

	}

	public ImageGridAdapter(Context context, List<Bitmap> bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;

		// Notifying makes the grid recount its cells, so the add cell appears or disappears as the
		// photo count changes.
		notifyDataSetChanged();
	}

	/**
	 * The add cell is the one just past the last photo. With three photos getCount stops at 3, so
	 * position 3 is never drawn and no add cell shows. A null list makes position 0 the add cell.
	 */
	private boolean isAddButton(int position) {
		int count = bitmaps == null ? 0 : bitmaps.size();
		return position == count;
	}

	@Override
	public int getCount() {
		// Examples: a null list gives 1, showing only the add cell. Two photos give 3, photos at 0
		// and 1 and the add cell at 2. Three photos give 3 with no add cell.
		int count = 1;

		if (bitmaps == null) {
			count = 1;
		} else if (bitmaps.size() == 3) {
			count = 3;
		} else {
			count = bitmaps.size() + 1;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// With fewer than three photos, position p maps to photo p, and the add cell position returns
		// null.
		if (bitmaps != null && bitmaps.size() == 3) {
			return bitmaps.get(position);
		} else if (bitmaps != null && (position >= 0) && (position < bitmaps.size())) {
			return bitmaps.get(position);
		}
		return null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.camera_view_item, null);

			holder = new ImageHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.cameraItemView);

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		// Every non-add position is below the photo count, so bitmaps.get is in range.
		if (isAddButton(position)) {
			holder.imageView.setImageResource(R.drawable.ic_add_photo);
			holder.imageView.setBackgroundResource(R.color.photo_selector_cell);
		} else {
			holder.imageView.setImageBitmap(bitmaps.get(position));
			holder.imageView.setBackgroundResource(R.color.photo_selector_cell);
		}

		return convertView;
	}
}
