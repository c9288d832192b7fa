/*
 * Lists the popup's merchants, with each row showing the name plus distance, the province plus
 * city, and a radio button. Rows read straight from SkuSelectPopup.merchants, and the checked
 * state comes from selectedMerchantIndex. The two click listeners set that index and call
 * notifyDataSetChanged so the list redraws.
 */
package com.alravia.yunlong.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.support.DecimalUtils;

import java.math.RoundingMode;

class MerchantListAdapter extends BaseAdapter {
	
	final SkuSelectPopup owner;
	
	MerchantListAdapter(SkuSelectPopup popup) {
		owner = popup;
	}

	@Override
	public int getCount() {
		// merchants is non-null here because SkuSelectPopup creates this adapter only when a
		// merchant list was given.
		return owner.merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		MerchantViewHolder holder;
		// New rows are inflated and their child views cached in a holder through setTag; recycled
		// rows reuse that holder.
		if (contentView == null) {
			contentView = View.inflate(owner.context, R.layout.list_item_merchant, null);
			holder = new MerchantViewHolder(this);
			holder.nameText = (HandyTextView) contentView.findViewById(R.id.merchant_item_name);
			holder.subtitleText = (HandyTextView) contentView.findViewById(R.id.merchant_item_sub_title);
			holder.addressText = (HandyTextView)contentView.findViewById(R.id.merchant_item_address);
			holder.radioButton = (RadioButton) contentView.findViewById(R.id.merchant_item_select);
			holder.itemLayout = (RelativeLayout) contentView.findViewById(R.id.merchant_item_detail);
			
			contentView.setTag(holder);
			
		} else {
			holder = (MerchantViewHolder) contentView.getTag();
			Log.v("lr", "getView " + position + " " + contentView);
		}
		
		// Distances of 1000 or more are shown in kilometres, divided by 1000 through DecimalUtils
		// with HALF_UP rounding and scale 2. For example, 600000 becomes 600, which is over 500,
		// so the row shows the over-500-km suffix instead of the number.
		if(owner.merchants.get(position).getDistance()>=1000.0){
			String distance = DecimalUtils.divide(owner.merchants.get(position).getDistance()+"","1000",RoundingMode.HALF_UP, 2);
			if (Double.valueOf(distance)>500.0) {//如果distance大于500 则不显示具体的距离
				holder.nameText.setText(owner.merchants.get(position).getName()+"(距离大于500千米)");
			}else{
				holder.nameText.setText(owner.merchants.get(position).getName()+"(距离"+distance+"千米)");
			}
		}else{
			// Below 1000 the distance is shown unconverted, in metres.
			String distance = owner.merchants.get(position).getDistance()+"";
			holder.nameText.setText(owner.merchants.get(position).getName()+"(距离"+distance+"米)");
		}
		holder.addressText.setText(owner.merchants.get(position).getProvince()+owner.merchants.get(position).getCity());
		// Listeners are recreated on every bind so a recycled row always acts on its current
		// position.
		holder.radioButton.setOnClickListener(new MerchantSelectClickListener(this, position));
		holder.itemLayout.setOnClickListener(new MerchantRowClickListener(this, position));
		// Both branches are needed because a recycled radio button keeps its previous checked
		// state.
		if (owner.selectedMerchantIndex == position) {
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setChecked(false);
		}

		Log.v("lr", "null getView " + position + " " + contentView);
		return contentView;
	}

}
