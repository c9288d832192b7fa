/*
 * Supplies rows for the product list held in Tab2Activity's products, showing photo, name,
 * merchant, price and distance, and attaching a ProductAdapterItemClickListener for the row
 * position to the item layout. Rows are recycled through a ProductListHolder kept in the view tag,
 * so every field is rebound on each getView call.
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
import com.alravia.yunlong.support.DecimalUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;
import java.math.RoundingMode;

class ProductAdapter extends BaseAdapter {
    final Tab2Activity activity;

    ProductAdapter(Tab2Activity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.products.size();
    }

    public Object getItem(int i) {
        return activity.products.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {

        ProductListHolder holder = null;
        if (view == null) {
            view = View.inflate(activity, R.layout.product_list_item, null);
            holder = new ProductListHolder(this);
            holder.photoView = (ImageView) view.findViewById(R.id.photo);
            holder.nameView = (HandyTextView) view.findViewById(R.id.product_name);
            holder.merchantView = (HandyTextView) view.findViewById(R.id.merchant_name);
            holder.priceView = (HandyTextView) view.findViewById(R.id.price);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            holder.salesView = (HandyTextView) view.findViewById(R.id.sales);
            view.setTag(holder);
        } else {
            holder = (ProductListHolder) view.getTag();
            Log.v("lr", "getView " + i + " " + view);
        }

        // If displayImage throws IOException, the price and merchant lines after it are skipped
        // for this bind and keep whatever a recycled row showed.
        try {
            ImageLoader.displayImage(activity.products.get(i).getPhoto(), holder.photoView);
            // A null price is shown as a placeholder after the currency sign instead of a number.
            if (activity.products.get(i).getPrice() != null) {
                holder.priceView.setText("¥" + activity.products.get(i).getPrice());
            } else {
                holder.priceView.setText("¥" + "-/--");
            }
            holder.merchantView.setText(activity.products.get(i).getMerchantName());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Distances of 1000 m or more are shown in kilometres.
        if (activity.products.get(i).getDistance() >= 1000) {
            // The metre value is divided by 1000 with HALF_UP rounding and the argument 2, e.g.
            // 1234 becomes about 1.23 kilometres, while 999 falls to the else branch and shows as
            // 999 metres.
            String distance = DecimalUtils.divide(activity.products.get(i).getDistance().toString(), "1000", RoundingMode.HALF_UP, 2);
            String sales = "距离"+distance+"千米";
            holder.salesView.setText(sales);
        } else {
            String sales = activity.products.get(i).getDistance().toString();
            holder.salesView.setText("距离"+sales+"米");
        }
        holder.nameView.setText(activity.products.get(i).getName());
        // A new listener per bind captures the current index, so a recycled row opens the product
        // it now shows.
        holder.itemLayout.setOnClickListener(new ProductAdapterItemClickListener(this, i));
        Log.v("lr", "null getView " + i + " " + view);
        return view;

    }
}
