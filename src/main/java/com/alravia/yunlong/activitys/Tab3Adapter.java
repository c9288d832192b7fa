/*
 * Adapts Tab3Activity's products list to a list view, one tab1_product_item row per product. A
 * newly inflated row gets a Tab3ListHolder with its subviews looked up once and stored as the
 * view's tag, and a reused row gets its holder back from the tag. Each call then fills the holder
 * from the product at that position.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;

class Tab3Adapter extends BaseAdapter {

	final Tab3Activity activity;
	 
	Tab3Adapter(Tab3Activity activity)
	{
		this.activity = activity;
	}
	public int getCount() {
		return activity.products.size();
	}

	public Object getItem(int position) {
		return activity.products.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so it follows the list order rather than the product.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		 
		Tab3ListHolder holder;
		if(view == null)
		{
			view = View.inflate(activity, R.layout.tab1_product_item, null);
			holder = new Tab3ListHolder(this);					
			holder.photoView = (ImageView) view.findViewById(R.id.product_imageview);			
			holder.nameView = (HandyTextView)view.findViewById(R.id.name);
			
			holder.merchantView = (HandyTextView)view.findViewById(R.id.merchantName);
			holder.priceView = (HandyTextView)view.findViewById(R.id.price);
			holder.itemLayout = (LinearLayout)view.findViewById(R.id.item_layout);
			holder.salesView = (HandyTextView) view.findViewById(R.id.tv_sales);
		  	view.setTag(holder);
		}
		else
		{
			holder = (Tab3ListHolder)view.getTag();
			Log.v("lr", "getView "+position+" "+view);
		 
		}
		 
		// An IOException from displayImage skips the price step, leaving the price view's previous
		// text.
		try {
			ImageLoader.displayImage(activity.products.get(position).getPhoto(), holder.photoView);
			
			if(activity.products.get(position).getPrice() != null)
			{
				// A price of 12.5 shows "¥12.5"; a null price shows the fixed placeholder instead.
				holder.priceView.setText("¥"+activity.products.get(position).getPrice());
			}
			else
			{
				holder.priceView.setText("¥-/--");
			}
			 
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		holder.nameView.setText(activity.products.get(position).getName());		
		
		holder.merchantView.setText(activity.products.get(position).getMerchantName());
		holder.salesView.setText("销量"+" "+activity.products.get(position).getSales()+"件");
		// A new listener is set on every bind, so a recycled row opens the product at its current
		// position.
		holder.itemLayout.setOnClickListener(new Tab3ItemClickListener(this, position));
			Log.v("lr", "null getView "+position+" "+view);
		return view;
	}
	
	 
}
