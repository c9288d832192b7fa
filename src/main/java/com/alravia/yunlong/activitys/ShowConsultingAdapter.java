/*
 * Binds the activity's requests list to consulting rows showing merchant name, creation time and a
 * status word. Each row gets a click listener that opens that request's detail screen.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

class ShowConsultingAdapter extends BaseAdapter {

	final ShowConsultingActivity activity;

	ShowConsultingAdapter(ShowConsultingActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.requests.size();
	}

	public Object getItem(int position) {
		return activity.requests.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 先判断缓冲池里有没有现成的Item视图
		// 如果convertView == null, 说明缓冲池里没有现成的;
		// 如果convertView != null说明缓冲池里有现成的;
		ShowConsultingViewHolder holder;
		// Rows are inflated and their holder built only when no recycled view is offered; the
		// holder is kept in the view's tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.home_consulting_item, null);
			holder = new ShowConsultingViewHolder(this);
			holder.nameText = (HandyTextView) convertView.findViewById(R.id.name_text);
			holder.timeText = (HandyTextView) convertView.findViewById(R.id.time_text);
			holder.statusText = (HandyTextView) convertView.findViewById(R.id.status_text);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			convertView.setTag(holder); // 将构建好的Holder视图对象绑定到了convertView的Tag上，
										// 供下一次对象复用。
			Log.v("lr", "null getView " + position + " " + convertView);
		} else {
			holder = (ShowConsultingViewHolder) convertView.getTag(); // 取出绑定到convertView上的Holder视图对象
			Log.v("lr", "getView " + position + " " + convertView);
		}
		holder.nameText.setText(activity.requests.get(position).getMerchantName());
		holder.timeText.setText(activity.dateFormat.format(activity.requests.get(position).getCreateTime()));

		// A star value above zero shows the ended label, and zero or below shows the in-progress
		// label; for example, star 3 gives ended.
		if (activity.requests.get(position).getStar() > 0) {
			holder.statusText.setText("已结束");
		} else {
			holder.statusText.setText("处理中");
		}

		// A new listener is set on every bind, so a recycled row drops the listener for its
		// earlier position and opens the request at the current one.
		holder.layout.setOnClickListener(new ShowConsultingItemClickListener(this, position));

		return convertView;
	}

}
