/*
 * Lists the user's package-change records, fetching another page each time the list is scrolled to
 * the bottom and comes to rest. formatFlow turns a kilobyte count into text for display.
 * loadRecords puts the offset (the current record count) and a fixed page size of 10 into the URL
 * path, and SimPackageInfoCallback handles the reply. onScroll marks that the end is visible;
 * onScrollStateChanged then loads once the scroll stops.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ChangePackageRecords;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MySimPackageActivity extends BaseActivity implements OnClickListener, OnScrollListener {
	private ListView listView;

	List<ChangePackageRecords> records = new ArrayList<ChangePackageRecords>();
	PackageRecordsAdapter adapter;

	HandyTextView totalFlowView;
	HandyTextView usedFlowView;
	HandyTextView remainFlowView;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private int pageIndex = 0;
	boolean isScrolledToEnd = false;

	/**
	 * Treats the input as kilobytes and divides by 1024 until the value is below 1024, rounding to
	 * two decimals with mode 4, half-up. For example, "2048" gives "2.0MB" and "1536000" gives
	 * 1500 MB, then 1.46484375, then "1.46GB". Values under 1024 come back with no unit, so "512"
	 * gives "512.0". Null or "0" gives "0KB", 1024 TB or more gives null, and non-numeric text
	 * throws NumberFormatException.
	 */
	final String formatFlow(String flow) {
		String resultValue = null;

		if (flow != null && !flow.equals("0")) {
			Double flowKb = Double.valueOf(flow);

			if (flowKb < 1024) {
				resultValue = String.valueOf(flowKb);
			} else {
				Double flowMb = flowKb / 1024;
				if (flowMb < 1024) {
					// new BigDecimal(double) takes the exact binary value, and only the setScale
					// call rounds it.
					BigDecimal bigDecimal = new BigDecimal(flowMb);
					double bigDecimalValue = bigDecimal.setScale(2, 4).doubleValue();
					resultValue = String.valueOf(bigDecimalValue) + "MB";
				} else {
					Double flowGb = flowMb / 1024;

					if (flowGb < 1024) {
						BigDecimal bigDecimal = new BigDecimal(flowGb);
						double bigDecimalValue = bigDecimal.setScale(2, 4).doubleValue();
						resultValue = String.valueOf(bigDecimalValue) + "GB";
					} else {
						Double flowTb = flowGb / 1024;

						if (flowTb < 1024) {
							BigDecimal bigDecimal = new BigDecimal(flowTb);
							double bigDecimalValue = bigDecimal.setScale(2, 4).doubleValue();
							resultValue = String.valueOf(bigDecimalValue) + "TB";
						}
					}
				}
			}
		} else {
			resultValue = "0KB";
		}

		return resultValue;
	}

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.txt_left);
		contentView = (HandyTextView) findViewById(R.id.txt_title);
		contentView.setText(R.string.flow_used_detail);
		titleView.setOnClickListener(this);
	}

	private void loadRecords() {
		createProgressDialog(null);

		// The offset is records.size() and the page size is fixed at 10 in the path, rather than
		// taken from AppConstants.
		String pathUrl = RemoteServiceClient.SERVICE_IP_PORT+"/order/package-product/query/my/"
                + records.size()+"/10/"+app.customer.userId+"/"+app.customer.token;
		RequestParams params = new RequestParams(pathUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		x.http().get(params, new SimPackageInfoCallback(this));

	}

	protected void setupViews() {
		totalFlowView = (HandyTextView) findViewById(R.id.textGprs);
		usedFlowView = (HandyTextView) findViewById(R.id.textGprs46);
		remainFlowView = (HandyTextView) findViewById(R.id.textSurplusstream2);

		listView = (ListView) findViewById(R.id.lv_mine_mine_flows);
		adapter = new PackageRecordsAdapter(this);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	protected void loadData() {
		loadRecords();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_left:
			finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_sim_package);

		initTitleBar();
		setupViews();
		loadData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Requiring totalItemCount > 0 stops an empty list from counting as scrolled to its end.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
			isScrolledToEnd = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 is the idle scroll state. The flag is cleared after loading, so each arrival at
		// the bottom triggers one request.
		if (isScrolledToEnd && scrollState == 0) {
			loadRecords();
			isScrolledToEnd = false;
		}
	}
}
