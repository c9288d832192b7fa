/*
 * Lists the comments for one product, whose id arrives as the long intent extra productId (0 when
 * absent), and pages them in from the e-commerce comment service. onCreate reads the id, sets up
 * the title bar and the list, then loads the first page; pull to refresh clears the list and
 * reloads from offset zero, while load more asks for the next page from the current list size
 * unless noMoreData is set.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Comment;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.AppConstants;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.view.PullToRefreshLayout;
import com.alravia.yunlong.view.PullToRefreshListener;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class ProductCommentListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private PullToRefreshLayout refreshLayout;
	private long productId;

	ListView commentList;
	ProductCommentAdapter commentAdapter;
	ArrayList<Comment> comments = new ArrayList<Comment>();

	private boolean loading = false; // 是否正在加载
	boolean noMoreData = false; // 没有更多数据

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.backButton);
		contentView = (HandyTextView) findViewById(R.id.titleBar);
		subtitleView = (HandyTextView) findViewById(R.id.right_button_panel);
		// The centre title stays empty; the list caption is shown as the back button text instead.
		contentView.setText("");

		titleView.setOnClickListener(this);
		titleView.setText("评论列表");
	}

	/**
	 * 加载评论列表
	 */
	final void loadComments() {
		createProgressDialog(null);
		// No user id or token is sent; the product id, offset and page size go in the JSON body,
		// and ProductCommentCallback handles the reply asynchronously.
		String url = RemoteServiceClient.SERVICE_IP_ECOMMERCE
				+ "/comment/list?returnPager=1";
		RequestParams params = new RequestParams(url);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		Comment c = new Comment();
		// Offset is the number of comments already held, so a cleared list restarts at the first
		// page.
		c.setOffset(comments.size());
		c.setRows(AppConstants.PAGE_SIZE);
		c.setProductId(productId);
		params.setBodyContent(gson.toJson(c));
		x.http().post(params, new ProductCommentCallback(this));
	}

	protected void setupViews() {

		commentList = (ListView) findViewById(R.id.comment_list);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.comment_refresh_view);
		// commentAdapter is assigned just below, before any pull can reach this listener.
		refreshLayout.setOnRefreshListener(new PullToRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				comments.clear();
				commentAdapter.notifyDataSetChanged();
				loadComments();
				// The pull indicator closes as soon as the request is queued, not when the reply
				// arrives.
				pullToRefreshLayout.finishRefresh(0);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				if (!noMoreData) {
					loadComments();
				}
				pullToRefreshLayout.finishLoadMore(0);
			}
		});
		commentAdapter = new ProductCommentAdapter(this);
		commentList.setAdapter(commentAdapter);
	}

	protected void loadData() {
		loadComments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finishActivity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_product_commentlist);
		// productId has to be read before loadData, since loadComments sends it in the request
		// body.
		productId = this.getIntent().getLongExtra("productId", 0);
		initTitleBar();
		setupViews();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
