/*
 * Applies text sent by message to the insurance detail screen. A message with what 0 puts its obj
 * string into phoneText, underlines it in the theme colour and makes it clickable with the
 * activity as listener; any other code is ignored.
 */
package com.alravia.yunlong.activitys;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.alravia.yunlong.R;

class InsuranceDetailHandler extends Handler{

	final CarInsuranceDetailActivity activity;
	
	InsuranceDetailHandler(CarInsuranceDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.phoneText.setText((String) msg.obj);
			activity.phoneText.setTextColor(activity.getResources().getColor(R.color.main_theme_color));
			activity.phoneText.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下划线
			activity.phoneText.getPaint().setAntiAlias(true);
			activity.phoneText.setOnClickListener(activity);
			break;
		default:
			break;
		}
		
	}
	
	

}
