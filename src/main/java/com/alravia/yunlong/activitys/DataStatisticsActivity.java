/*
 * A statistics menu screen: it sets the header title and sends the header back view and six
 * entries (five buttons and one layout) to the single click handler, which opens a different
 * statistics screen for each. onCreate requests the no-title window feature, inflates the layout,
 * and only then runs header setup, view setup and data setup in that order, because all three look
 * views up in the inflated layout.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

/**
 * 数据统计
 */
public class DataStatisticsActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = DataStatisticsActivity.class.getName();
	private LinearLayout salesDailyLayout;
	private Button procurementButton, salesRankingButton;
	private Button activateButton, complaintsButton, rechargeButton;

	private void initHeader() {
		titleView = (HandyTextView) this.findViewById(R.id.header_back);
		contentView = (HandyTextView) this.findViewById(R.id.header_content);
		subtitleView = (HandyTextView) this.findViewById(R.id.header_save);
		contentView.setText(R.string.title_activity_data_statistics);
		titleView.setOnClickListener(this);
	}

	/**
	 * Every clickable entry uses this activity as its listener, so onClick tells the entries apart
	 * by view id. A new entry needs both a listener here and a case there.
	 */
	protected void setupViews() {
		salesDailyLayout = (LinearLayout) findViewById(R.id.ll_sales_daily);

		procurementButton = (Button) findViewById(R.id.btn_procurement_statistics);
		complaintsButton = (Button) findViewById(R.id.btn_complaints_statistics);
		salesRankingButton = (Button) findViewById(R.id.btn_sales_ranking);
		rechargeButton = (Button) findViewById(R.id.btn_recharge_statistics);
		activateButton = (Button) findViewById(R.id.btn_actually_statistics);
		procurementButton.setOnClickListener(this);
		activateButton.setOnClickListener(this);
		complaintsButton.setOnClickListener(this);
		salesRankingButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		salesDailyLayout.setOnClickListener(this);
	}

	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// An id with no case falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.header_back:
			finishActivity();
			break;
		case R.id.btn_procurement_statistics:
			navigateTo(ProcurementStatisticsActivity.class);
			break;
		case R.id.btn_actually_statistics:
			navigateTo(ActivateStatisticsActivity.class);
			break;
		case R.id.btn_complaints_statistics:
			navigateTo(ComplaintsStatisticsActivity.class);
			break;
		case R.id.btn_sales_ranking:
			navigateTo(SalesRankingActivity.class);
			break;
		case R.id.btn_recharge_statistics:
			navigateTo(RechargeStatisticsActivity.class);
			break;
		case R.id.ll_sales_daily:
			navigateTo(SalesDailyStatisticsActivity.class);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_data_statistics);
		initHeader();
		setupViews();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
