/*
 * Binds ProductPriceSortActivity's products to rows of a list view, one product_search_template
 * row per product. Rows are recycled: a new row gets a ProductPriceSortViewHolder stored in its
 * tag, and a reused row gets its holder back. Every call rebinds the photo, price, name, merchant
 * and click listener from the product at that position.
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

import org.json.JSONException;
import org.json.JSONObject;

class ProductPriceSortAdapter extends BaseAdapter {
	final ProductPriceSortActivity activity;
	ProductPriceSortAdapter(ProductPriceSortActivity activity){
		super();
		this.activity = activity;
	}
	/**
	 * The count and items come straight from the activity's products list, so whoever changes that
	 * list must notify this adapter.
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
		ProductPriceSortViewHolder holder;
	    // A null convertView means there is no row to recycle, so the layout is inflated and its
	    // views are looked up once and cached in the holder.
	    if(convertView == null  ) {
	        convertView = View.inflate(activity, R.layout.product_search_template,null);
	        holder = new ProductPriceSortViewHolder(this);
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
	    }else {
	    	holder = (ProductPriceSortViewHolder) convertView.getTag();
	        Log.v("lr", "getView " + position + " " + convertView);
	    }
		// An IOException from the image loader also skips the JSON check and the price. Invalid
		// JSON shows the placeholder price instead of the product's, as the mall list does.
		try {
			com.alravia.yunlong.config.ImageLoader.displayImage(activity.products.get(position).getPhoto(), holder.photoImage);
			// parsed only to check the parameter JSON
			new JSONObject(activity.products.get(position).getParameter());
			
			// A non-null price is shown after a yuan sign, e.g. a price of 12.5 shows as ¥12.5; a
			// null price shows the placeholder.
			if(activity.products.get(position).getPrice() != null){
				holder.priceText.setText("¥"+activity.products.get(position).getPrice());
			}else{
				holder.priceText.setText("¥-/--");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			holder.priceText.setText("¥-/--");
		}
		// Name and merchant are set outside the try block, so they are bound even when image
		// loading or JSON parsing fails.
		holder.nameText.setText(activity.products.get(position).getName());
		holder.merchantText.setText(activity.products.get(position).getMerchantName());
		// A new listener is made on every bind, so a recycled row opens the product now at its
		// position.
		holder.itemLayout.setOnClickListener(new ProductPriceSortItemClickListener(this,position));
	    Log.v("lr", "null getView " + position + " " + convertView);
	    return convertView;
	}
}
