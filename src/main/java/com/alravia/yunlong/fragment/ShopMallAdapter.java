/*
 * Binds each product in the ShopMallFragment's list to a home_shop_item row. A new row is inflated
 * and its child views are cached in a ProductViewHolder stored as the tag; a recycled row reuses
 * that holder. Because rows are recycled, price, extra-line visibility, name, merchant and the
 * click listener are set again on every call, so nothing from the previous product is left behind.
 * The photo, the price and an extra line that depends on the fragment's sortMode are filled first,
 * then the name, merchant and a click listener for this position.
 */
package com.alravia.yunlong.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.config.ImageLoader;
import com.alravia.yunlong.support.DecimalUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.io.IOException;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists products from the fragment's products, which is the only data source; the item id is
 * the position.
 */
class ShopMallAdapter extends BaseAdapter {

    final ShopMallFragment fragment;

    ShopMallAdapter(ShopMallFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.products.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,
                        View convertView, ViewGroup parent) {
        ProductViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied at inflation time.
            convertView = View.inflate(fragment.getActivity(), R.layout.home_shop_item,
                    null);

            holder = new ProductViewHolder(this);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.photo);
            holder.nameView = (HandyTextView) convertView
                    .findViewById(R.id.name);
            holder.merchantView = (HandyTextView) convertView
                    .findViewById(R.id.merchant);
            holder.priceView = (HandyTextView) convertView
                    .findViewById(R.id.price);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.pricecontent);
            holder.extraView = (HandyTextView) convertView
                    .findViewById(R.id.extra);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
            Log.v("lr", "getView " + position + " " + convertView);
        }

        try {

            {
                ImageLoader.displayImage(fragment.products.get(position).getPhoto(), holder.photoView);
                // parsed only to check that the parameter is valid JSON
                new JSONObject(fragment.products.get(position).getParameter());

                // A null price shows a placeholder instead of an amount.
                if(fragment.products.get(position).getPrice() != null ) {
                    holder.priceView.setText("¥"+fragment.products.get(position).getPrice());
                }
                else {
                    holder.priceView.setText("¥"+"-/--");
                }

                // Only mode 5 (sales) and mode 4 (distance) fill the extra line; other modes hide
                // it.
                if(fragment.sortMode == 5)
                {
                    holder.extraView.setVisibility(View.VISIBLE);
                    holder.extraView.setText("销量 "+fragment.products.get(position).getSales()+"件");

                }
                else if(fragment.sortMode == 4){
                    holder.extraView.setVisibility(View.VISIBLE);
                    // Distances are in metres. Values below 1000 are shown as they are with a
                    // metre label, so 850 shows as 850 metres.
                    if(fragment.products.get(position).getDistance() >= 1000 ){

                        // From 1000 up, the value is divided by 1000 with two places and HALF_UP
                        // rounding requested, so 2345 becomes 2.35 kilometres. The text is parsed
                        // back to a double, and anything over 500, such as 600000 metres, gets the
                        // fixed over-500-km label instead.
                        String  value = DecimalUtils.divide(fragment.products.get(position).getDistance().toString(),"1000", RoundingMode.HALF_UP,2);
                        if(Double.valueOf(value) > 500)
                            holder.extraView.setText("距离大于500千米");
                        else
                            holder.extraView.setText("距离"+value+"千米");

                    }else {
                        String  value = fragment.products.get(position).getDistance().toString();
                        holder.extraView.setText("距离"+value+"米");
                    }
                }
                else {
                    holder.extraView.setVisibility(View.GONE);
                }


            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            holder.priceView.setText("¥"+"-/--");
            holder.extraView.setVisibility(View.GONE);
        }
        holder.nameView.setText(fragment.products.get(position).getName());
        holder.merchantView.setText(fragment.products.get(position).getMerchantName());

        // A new listener is attached on every bind, so a recycled row opens the product at its
        // current position, not its old one.
        holder.container.setOnClickListener(new ProductClickListener(this,position));
        Log.v("lr", "null getView " + position + " " + convertView);
        return convertView;

    }
}
