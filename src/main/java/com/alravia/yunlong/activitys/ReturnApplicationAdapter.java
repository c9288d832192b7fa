/*
 * Feeds the activity's orderDetails list to a ListView, one row per order detail showing a product
 * name and picture. Both values come from the detail's product info: a JSON text whose "product"
 * field is itself JSON text holding "name" and "photo". Rows are recycled through a
 * ReturnApplicationViewHolder that caches no views, so every bind looks the views up in the row
 * again.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.config.ImageLoader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
* class ReturnApplicationAdapter
* @extends BaseAdapter
* @package com.alravia.yunlong.activitys
*/
class ReturnApplicationAdapter extends BaseAdapter {
	final ReturnApplicationActivity activity;

	ReturnApplicationAdapter(ReturnApplicationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		return activity.orderDetails.get(position);
	}

	@Override
	public int getCount() {
		return activity.orderDetails.size();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReturnApplicationViewHolder holder;

		// Only a fresh row is inflated and tagged. The tag marks the row as built, and the
		// activity fields are overwritten with this row's views each time.
		if (convertView == null) {

			convertView = View.inflate(activity,
					R.layout.return_application_list_item, null);
			holder = new ReturnApplicationViewHolder(this);
			// The image and title views are kept in activity fields, set only when a row is
			// inflated; binding below looks them up in the current row.
			activity.imageView = (ImageView) convertView.findViewById(R.id.picture_image);
			activity.titleText = (TextView) convertView.findViewById(R.id.title_text);

			convertView.setTag(holder);
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			holder = (ReturnApplicationViewHolder) convertView.getTag();
			Log.v("lr", "getView " + position + " " + convertView);
		}

		// For example, info {"product":"{\"name\":\"A\",\"photo\":\"p\"}"} gives the name A and
		// the photo p. A missing key or malformed JSON throws JSONException, which is printed, and
		// a recycled row then keeps the previous item's text and picture.
		String info = activity.orderDetails.get(position).getProductInfo();
		try {
			String product = new JSONObject(info).getString("product");
			String photo = new JSONObject(product).getString("photo");
			String name = new JSONObject(product).getString("name");
			((TextView) convertView.findViewById(R.id.title_text)).setText(name);
			ImageLoader.displayImage(photo, (ImageView) convertView.findViewById(R.id.picture_image));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// IOException can only come from ImageLoader.displayImage, the one call here outside
			// org.json.
			e.printStackTrace();
		}

		return convertView;
	}

}
