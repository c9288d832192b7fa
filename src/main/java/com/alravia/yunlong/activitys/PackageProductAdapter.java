/*
 * Presents MySimDepositActivity.packageProducts as grid cells, each with a price, a name and a buy
 * button, and reads the activity's list on every call. Cells are recycled through a
 * PackageProductViewHolder kept in the view tag. Each bind attaches a BuyPackageClickListener that
 * carries the cell's position.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

class PackageProductAdapter extends BaseAdapter {

    final MySimDepositActivity activity;

    PackageProductAdapter(MySimDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.packageProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.packageProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageProductViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.activity_sim_deposit_grid_item, null);
            holder = new PackageProductViewHolder(this);
            holder.priceView = (HandyTextView) convertView.findViewById(R.id.packageProduct_price);
            holder.nameView = (HandyTextView) convertView.findViewById(R.id.packageProduct_name);
            holder.buyButton = (Button) convertView.findViewById(R.id.button_buy_packageProduct);
            convertView.setTag(holder);
            Log.v("lr", "null getView " + position + " " + convertView);
        } else {
            holder = (PackageProductViewHolder) convertView.getTag();
            Log.v("lr", "getView " + position + " " + convertView);
        }

        // BigDecimal.toString keeps the value's scale, so a price of 19.90 shows as "19.90元" and a
        // price of 30 shows as "30元".
        holder.priceView.setText(activity.packageProducts.get(position).getPrice().toString()+"元");
        holder.nameView.setText(activity.packageProducts.get(position).getName());
        // A new listener is set on every bind because a recycled cell may now show a different
        // position from the one it was inflated for.
        holder.buyButton.setOnClickListener(new BuyPackageClickListener(this,position));

        return convertView;
    }
}
