/*
 * Product tab with two buttons, dispatched by view id. The scan button opens the barcode capture
 * screen and waits for its result. The info button opens the product-info screen.
 */
package com.alravia.yunlong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.MyProductInfoActivity;
import com.zbar.lib.MCaptureActivity;

public class ProductionFragment extends BaseFragment implements View.OnClickListener {
    protected Button scanButton;
    protected Button productInfoButton;

	@Override
	protected void initView() {
	}
	@Override
	protected void initData() {
	
	}

	@Override
	protected void bindListeners() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_scan:
	    	// With FLAG_ACTIVITY_CLEAR_TOP, if the capture activity is already in the task, the
	    	// activities above it are closed and that instance is reused. Request code 5 tags the
	    	// result delivered back to this fragment.
	    	Intent intent = new Intent(getActivity(), MCaptureActivity.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivityForResult(intent, 5);
			break;
        case R.id.btn_product_info:
        	navigateTo(MyProductInfoActivity.class);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_production, container, false);
		
		scanButton = (Button)view.findViewById(R.id.btn_scan);
		productInfoButton = (Button)view.findViewById(R.id.btn_product_info);

		scanButton.setOnClickListener(this);
		productInfoButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
