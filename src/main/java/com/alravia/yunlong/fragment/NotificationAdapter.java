/*
 * Supplies rows for a notification list using the view holder pattern. A row view is inflated once
 * and its four text views are cached in a ViewHolder set as its tag. When the list hands back a
 * recycled view, that tag is reused. Every row is filled with the same fixed time, count and
 * message, and the row count is fixed at three.
 */
package com.alravia.yunlong.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;

class NotificationAdapter extends BaseAdapter {
		final NotificationFragment fragment;
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<String> items;

		public NotificationAdapter(NotificationFragment argFragment, Context context,
				ArrayList items) {
			fragment = argFragment;
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// A null convertView means no recycled row is available. The holder stored as the
				// tag here is what the else branch reads back later, so the layout ids and the
				// holder fields must stay in step.
				convertView = inflater.inflate(R.layout.notification_list_item, null);
				holder = new ViewHolder(this);
				holder.timeView = (HandyTextView) convertView.findViewById(R.id.time_view);
				holder.countView = (HandyTextView) convertView.findViewById(R.id.notify_count);
				holder.extraView = (HandyTextView) convertView.findViewById(R.id.extra_info);
				holder.messageView = (HandyTextView) convertView.findViewById(R.id.item_content);
				convertView.setTag(holder);
				Log.v("", "null getView " + position + " " + convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
				Log.v("", "getView " + position + " " + convertView);
			}
			holder.timeView.setText("11:29");
			holder.countView.setText("6");
			holder.extraView.setText("");
			holder.messageView.setText("走！嗨起来啊~~~~~~");
			return convertView;
		}

	}
