/*
 * Binds ActivateStatisticsActivity.records to list rows, and reads that list on every call, so the
 * adapter holds no copy of its own. Each row is inflated once and then recycled through an
 * ActivateStatisticsViewHolder stored as the row's tag. Every bind writes the row's merchant name
 * and its activation quantity.
 */
package com.alravia.yunlong.activitys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

class ActivateStatisticsAdapter extends BaseAdapter {

    final ActivateStatisticsActivity activity;

    ActivateStatisticsAdapter(ActivateStatisticsActivity activity) {
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ActivateStatisticsViewHolder holder;
        if(view==null){
            view = View.inflate(activity, R.layout.activity_activate_statistics_item,null);
            holder = new ActivateStatisticsViewHolder(this);
            holder.merchantNameView = (HandyTextView) view.findViewById(R.id.channel_record);
            holder.activationQtyView = (HandyTextView) view.findViewById(R.id.merchantName_statistics_record);
            view.setTag(holder);
            Log.v("lr","null getView "+i+" "+view);
        }else{
            holder = (ActivateStatisticsViewHolder)view.getTag();
            Log.v("lr","getView "+i+" "+view);
        }

        holder.merchantNameView.setText(activity.records.get(i).getMerchantName());
        // A null quantity is shown as "0", so a recycled row never keeps the count from the record
        // it showed before.
        if(activity.records.get(i).getActivationQty()!=null){
            holder.activationQtyView.setText(activity.records.get(i).getActivationQty().toString());
        }else {
            holder.activationQtyView.setText("0");
        }

        return view;
    }
}
