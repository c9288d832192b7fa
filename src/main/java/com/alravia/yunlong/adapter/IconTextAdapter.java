/*
 * Shows string items as rows, each with an icon beside it. The first rows take their icons from
 * iconResIds. The row at the index equal to the icon count has no icon and a centred label.
 */
package com.alravia.yunlong.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alravia.yunlong.R;
import com.alravia.yunlong.StringListAdapter;
import com.alravia.yunlong.view.HandyTextView;

public class IconTextAdapter extends StringListAdapter {

	/**
	 * Icons for positions 0 and 1 in order. Its length decides which row is drawn without an icon.
	 */
	private int[] iconResIds = new int[]{R.drawable.service_phone_icon,R.drawable.mine_rs_icon};
	
	public IconTextAdapter(Context context, String... items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconTextHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mine_rs_item, null);

			holder = new IconTextHolder(this);
			holder.label = (HandyTextView) convertView.findViewById(R.id.label);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			convertView.setTag(holder);

		} else {
			holder = (IconTextHolder) convertView.getTag();
		}
		holder.label.setText((CharSequence) getItem(position));
		// With two icons, position 2 hides the icon and centres its text. Both branches reset
		// visibility and gravity because rows are recycled.
		if(position == iconResIds.length){
			holder.icon.setVisibility(View.GONE);
			holder.label.setGravity(Gravity.CENTER);
		}else{
			holder.label.setGravity(Gravity.LEFT);
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(iconResIds[position]);
		} 

		return convertView;
	}

}
