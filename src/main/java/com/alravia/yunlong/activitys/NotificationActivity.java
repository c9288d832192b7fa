/*
 * Shows notification messages from the dealer service with pull-to-refresh and load-more, and
 * makes sure the local message database exists. onCreate initialises MessageDbHelper before the
 * views. loadData creates yunlongMessage.db if the check reports it missing and then requests the
 * first page. Each request posts the current message count as the offset and
 * AppConstants.PAGE_SIZE as the row count, and NotificationListCallback handles the reply.
 */
package com.alravia.yunlong.activitys;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.NotifyMessage;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.utils.MessageDbHelper;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NotificationActivity extends BaseActivity implements OnClickListener, PullToRefreshListener {
	private static final String TAG = NotificationActivity.class.getName();

	ListView listView;
	NotificationAdapter adapter;
	LinearLayout emptyLayout;
	private PullToRefreshLayout refreshLayout;

	MessageDbHelper messageDbHelper;
	List<NotifyMessage> messages = new ArrayList<NotifyMessage>();

	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private boolean isLoadingMore = false;
	/**
	 * When true, load-more does nothing. Refresh does not check it.
	 */
	boolean noMoreData = false;

	/**
	 * 判断数据库是否存在
	 */
	private boolean isDatabaseExists(String dbName) {
		// Opens the database read-only without localized collators and closes it straight away, so
		// the check holds no handle.
		SQLiteDatabase checkDb = null;

		String dbPath = getApplicationContext().getDatabasePath(dbName).getAbsolutePath();
		checkDb = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		if (checkDb != null) {
			checkDb.close();
		}

		return checkDb != null;
	}

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.txt_left);
		contentView = (HandyTextView) findViewById(R.id.txt_title);
		subtitleView = (HandyTextView) findViewById(R.id.txt_right);

		contentView.setText(R.string.mine_notification_center);
		titleView.setOnClickListener(this);
	}

	private void loadNotifications() {
		createProgressDialog(null);

		String pathUrl = RemoteServiceClient.SERVICE_IP_DEALER+"/message/notify/list?type=app&returnPage=1&userId="
                +app.customer.userId+"&token="+app.customer.token;
		RequestParams params = new RequestParams(pathUrl);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);

		NotifyMessage message = new NotifyMessage();
		// The offset is the number of messages already held, so after a refresh clears the list
		// the request starts again at 0.
		message.setOffset(messages.size());
		message.setRows(AppConstants.PAGE_SIZE);

		params.setBodyContent(gson.toJson(message));

		x.http().post(params, new NotificationListCallback(this));
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Unlike load-more, refresh has no in-flight guard: it always clears the list and sends a
		// request.
		messages.clear();
		adapter.notifyDataSetChanged();
		loadNotifications();
		pullToRefreshLayout.finishRefresh(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!noMoreData)
			loadNotifications();
		// The indicator is closed at once, whether or not a request was sent.
		pullToRefreshLayout.finishLoadMore(0);
	}

	protected void setupViews() {
		listView = (ListView) findViewById(R.id.lv_notification);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);

		emptyLayout = (LinearLayout) findViewById(R.id.id_empty_view);
		adapter = new NotificationAdapter(this);
		// The null divider removes the separator lines between rows.
		listView.setDivider(null);
		listView.setAdapter(adapter);
	}

	protected void loadData() {
		boolean dbExists = isDatabaseExists("yunlongMessage.db");

		if (!dbExists) {
			// Creates the file if it is missing. The returned handle is not kept.
			openOrCreateDatabase("yunlongMessage.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}

		loadNotifications();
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
		setContentView(R.layout.activity_notification);

		// The helper is initialised before loadData, which runs the database check and the first
		// request.
		messageDbHelper = new MessageDbHelper(this);
		messageDbHelper.init();

		initTitleBar();
		setupViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
