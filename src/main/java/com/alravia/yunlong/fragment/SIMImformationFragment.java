/*
 * SIM tab with contact and deposit buttons, dispatched by view id. Both require a non-empty ICC id
 * on app.customer. They then filter by SIM number and card type, and either open the contact page
 * or deposit screen or show a toast explaining the refusal.
 */
package com.alravia.yunlong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.HTML5ContactActivity;
import com.alravia.yunlong.activitys.MySimDepositActivity;
import com.alravia.yunlong.support.StringUtils;

public class SIMImformationFragment extends BaseFragment implements View.OnClickListener {
    protected Button contactButton;
    protected Button depositButton;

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
		case R.id.btn_contact:
			// Checks run in order: no ICC id, no SIM number, card type 1, card type 2. Types 1 and
			// 2 get different messages. For example, with an ICC id and SIM number set and card
			// type 3, the contact page opens.
			if (!StringUtils.isNotEmpty(app.customer.getIccId())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else if (!StringUtils.isNotEmpty(app.customer.getSimNo())) {
				showToast(getString(R.string.toast_free_flow_sim_card_has_no_contact), 0);
			} else if (app.customer.getCardType().intValue() == 1) {
				showToast(getString(R.string.toast_free_money_sim_card_has_no_contact), 0);
			} else if (app.customer.getCardType().intValue() == 2) {
				showToast(getString(R.string.toast_free_flow_sim_card_has_no_contact), 0);
			} else {
				navigateTo(HTML5ContactActivity.class);
			}
			
			break;
		case R.id.btn_deposit:
			
			// Only card type 2 is refused. Type 1 reaches the deposit screen here, even though the
			// contact button refuses it.
			if (!StringUtils.isNotEmpty(app.customer.getIccId())) {
				showToast(getString(R.string.toast_activate_your_sim), 0);
			} else if (app.customer.getCardType().intValue() == 2) {
				showToast(getString(R.string.toast_free_flow_sim_card), 0);
			} else {
				navigateTo(MySimDepositActivity.class);
			}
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
		View view = inflater.inflate(R.layout.fragment_sim_information, container, false);

		contactButton = (Button)view.findViewById(R.id.btn_contact);
		depositButton = (Button)view.findViewById(R.id.btn_deposit);
		
		contactButton.setOnClickListener(this);
		depositButton.setOnClickListener(this);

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
