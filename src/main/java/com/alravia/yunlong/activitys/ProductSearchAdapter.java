/*
 * Binds ProductSearcherActivity's products to recycled product_search_template rows. Each row's
 * views are cached in a ProductSearchViewHolder kept in the row's tag. The photo, price, name,
 * merchant and click listener are rebound on each call. Unlike the price-sorted list, the
 * product's parameter JSON is not checked before the price is shown.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;

class ProductSearchAdapter extends BaseAdapter {
	final ProductSearcherActivity activity;
	ProductSearchAdapter(ProductSearcherActivity activity){
		super();
		this.activity = activity;
	}
	/**
	 * The count and items are read from the activity's list at call time, so ProductSearchCallback
	 * notifies this adapter after appending.
	 */
	public int getCount() {
	    return activity.products.size();
	}
	
	public Object getItem(int position) {
	    return activity.products.get(position);
	}

	/**
	 * The row id is the position, not a product id.
	 */
	public long getItemId(int position) {
	    return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProductSearchViewHolder holder;
	    // With no row to recycle, the layout is inflated once and its views are cached, so later
	    // binds skip findViewById.
	    if(convertView == null  ) {
	        convertView = View.inflate(activity, R.layout.product_search_template,null);
	        holder = new ProductSearchViewHolder(this);
			holder.photoImage = (ImageView) 
					convertView.findViewById(R.id.prod_search_photo_image);
			holder.nameText = (HandyTextView) 
					convertView.findViewById(R.id.prod_search_name_text);
			holder.merchantText = (HandyTextView) 
					convertView.findViewById(R.id.prod_search_mchn_text);
			holder.priceText = (HandyTextView) 
					convertView.findViewById(R.id.prod_search_price_text);
			holder.itemLayout = (LinearLayout) 
					convertView.findViewById(R.id.prod_search_item_layout);
			convertView.setTag(holder);
		    Log.v("lr", "null getView " + position + " " + convertView);
	    }else {
	    	holder = (ProductSearchViewHolder) convertView.getTag();
	        Log.v("lr", "getView " + position + " " + convertView);
	    }
		// bind on every call so recycled rows show the current product
		try {
			// An IOException from the image loader skips the price lines, while the name, merchant
			// and listener below are still set.
			com.alravia.yunlong.config.ImageLoader.displayImage(activity.products.get(position).getPhoto(), holder.photoImage);
			
			// A non-null price is shown after a yuan sign, e.g. 8 becomes "¥8"; a null price shows
			// the placeholder "¥-/--".
			if(activity.products.get(position).getPrice() != null){
				holder.priceText.setText("¥"+activity.products.get(position).getPrice());
			}else{
				holder.priceText.setText("¥-/--");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.nameText.setText(activity.products.get(position).getName());
		holder.merchantText.setText(activity.products.get(position).getMerchantName());
		// The listener is recreated with the current position, so a recycled row opens the product
		// it now shows.
		holder.itemLayout.setOnClickListener(new ProductSearchItemClickListener(this,position));
	    return convertView;
	}
}
