/*
 * List adapter that renders MerchantDetailActivity.products in place, so the activity calls
 * notifyDataSetChanged after changing that list. getView uses the view-holder pattern: a row is
 * inflated from store_detail_product_item only when no recycled view is offered. The row's child
 * views are then cached in a ProductViewHolder stored as its tag. Each bind loads the photo
 * through ImageLoader, fills the title, description and price, and attaches a click listener for
 * that position.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;

class ProductListAdapter extends BaseAdapter {
    final MerchantDetailActivity activity;

    ProductListAdapter(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.products.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.store_detail_product_item, null);
            holder = new ProductViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_cantainer);
            holder.titleView = (HandyTextView) convertView.findViewById(R.id.title_container);
            holder.subtitleView = (HandyTextView) convertView
                    .findViewById(R.id.subtitle_container);
            holder.priceView = (HandyTextView) convertView.findViewById(R.id.price_container);
            holder.container = (LinearLayout) convertView.findViewById(R.id.layout_container);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder = (ProductViewHolder) convertView.getTag();
            Log.v("lr", "getView " + position + " " + convertView);
        }

        // An IOException from the image loader is only printed; the row still gets its text and
        // listener.
        try {
            ImageLoader.displayImage(activity.products.get(position).getPhoto(), holder.imageView);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null price shows the placeholder -/-- after the currency sign instead of a number.
        if (activity.products.get(position).getPrice() != null) {
            holder.priceView.setText("¥" + activity.products.get(position).getPrice());
        } else {
            holder.priceView.setText("¥" + "-/--");
        }

        holder.titleView.setText(activity.products.get(position).getName());
        holder.subtitleView.setText(activity.products.get(position).getDescription());
        // Every bind sets a fresh listener, replacing the one left from the row's previous
        // position.
        holder.container.setOnClickListener(new ProductItemClickListener(this, position));

        Log.v("lr", "null getView " + position + " " + convertView);
        return convertView;
    }

}
