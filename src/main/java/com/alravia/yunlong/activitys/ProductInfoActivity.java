package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.AfterMarket;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.support.StringUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * ProductInfoActivity displays information about the selected product
 */
public class ProductInfoActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAG = ProductInfoActivity.class.getName();

  private HandyTextView productNameView, productPatternView;
  private HandyTextView companyNameView;
  private LinearLayout detailLayout;
  private String companyName, productName, productPattern;
  private HandyTextView remarkView;

  ArrayList<String> createdAmList;

  // init buttons for title
  private void initButtons() {
    // titleView and contentView are inherited from BaseActivity; tapping either one goes through
    // onClick, but only titleView's id closes the screen.
    titleView = (HandyTextView) findViewById(R.id.handyTextView1);
    contentView = (HandyTextView) findViewById(R.id.handyTextViewContent);
    contentView.setText(R.string.title_product_info);
    titleView.setOnClickListener(this);
    contentView.setOnClickListener(this);
  }

  // /////////////////////////////////////////////////////////
  // DATA LOADING & RESPONSE PROCESSING METHODS
  // /////////////////////////////////////////////////////////

  // fillTexts fills the labels with the product data
  final void fillTexts() {
    productNameView.setText(productName);
    productPatternView.setText(productPattern);
    companyNameView.setText(companyName);
  }

  /**
   * Sends an after-market record for the product to the server, unless the product is already
   * listed in the locally cached "created_am" list; in that case the labels are filled directly.
   */
  private void createAfterMarket() {
    // found stays false when the cache has no "created_am" entry, so a missing cache always leads
    // to a server request.
    boolean found = false;// product already in the cached list
    // The cached entries are compared as strings. A null result is replaced by an empty list so
    // the check below is skipped.
    createdAmList = (ArrayList) app.cache.getAsObject("created_am");
    if (createdAmList != null) {
      for (int i = 0; i < createdAmList.size(); i++) {
        // The key is productName, productPattern and companyName joined in that order with no
        // separator. An entry only matches if it was built the same way.
        if (createdAmList.get(i).equals(productName + productPattern + companyName)) {
          found = true;
        }
      }
    } else {
      createdAmList = new ArrayList<String>();
    }

    if (found) {
      // A product that is already recorded is only shown, and no request is sent.
      fillTexts();
    } else {
      StringBuilder requestUrl = new StringBuilder(RemoteServiceClient.SERVICE_IP_PORT);
      // The user id and token are sent as path segments, so the user must be logged in before this
      // screen opens.
      requestUrl.append("/market/after/create/").append(app.customer.getUserId());
      requestUrl.append("/").append(app.customer.getToken());
      RequestParams params = new RequestParams(requestUrl.toString());// Http参数对象
      params.addHeader("Content-Type", "application/json");// 添加header
      params.addHeader("ACCEPT", "application/json");
      AfterMarket am = new AfterMarket();
      am.setUserId(app.customer.getUserId());
      am.setLoginId(app.customer.getLoginId());// 用户登录
      am.setMobile(app.customer.getMobile());// 手机号

      am.setProductName(productName);// 产品名称

      am.setProductPattern(productPattern);// 产品型号
      am.setCompanyName(companyName);// 公司名称

      am.setCreateBy(app.customer.getUserId());
      // Falls back to the login id when the user name is null or empty. The same rule applies to
      // the last-updated name below.
      am.setCreateByName(StringUtils.isEmpty(app.customer.getUserName()) ? app.customer.getLoginId() : app.customer.getUserName());
      am.setLastUpdBy(app.customer.getUserId());
      am.setLastUpdByName(StringUtils.isEmpty(app.customer.getUserName()) ? app.customer.getLoginId() : app.customer.getUserName());
      String customerJsonString = gson.toJson(am);// 这里使用了json进行序列化
      params.setBodyContent(customerJsonString);
      // The request is asynchronous; AfterMarketCallback receives the record that was sent, and
      // the response is handled there.
      org.xutils.x.http().post(params, new AfterMarketCallback(this, am));
    }

  }

  // setupViews looks up the product views and resets them
  protected void setupViews() {
    // Must run after setContentView, otherwise findViewById returns null for these views.
    productNameView = (HandyTextView) findViewById(R.id.productName);
    productPatternView = (HandyTextView) findViewById(R.id.productPatternName);
    companyNameView = (HandyTextView) findViewById(R.id.companyName);
    remarkView = (HandyTextView) findViewById(R.id.productRemark);
    detailLayout = (LinearLayout) findViewById(R.id.productDetailLayout);

    productNameView.setText("");
    productPatternView.setText("");
    companyNameView.setText("");
    // The detail area starts hidden and the three labels start blank until data is filled in.
    detailLayout.setVisibility(View.GONE);
  }

  // /////////////////////////////////////////////////////////
  // NAVIGATION METHODS
  // /////////////////////////////////////////////////////////

  // onClick: implements the following actions
  // - Back to menu
  @Override
  public void onClick(View view) {
    // Determine what button triggered this click
    switch (view.getId()) {

      // Back button, close the screen
      case R.id.handyTextView1:
        // Handles the back action; any other clicked id falls through to default and does nothing.
        finishActivity();
        break;

      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Remove title bar - if you use custome title, design custom layout for
    // this screen
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Load GUI
    setContentView(R.layout.product_info_layout);
    // Each extra is expected in "label:value" form. Only the part after the first colon is kept,
    // so "Model:X1" gives "X1" and "a:b:c" gives "b".
    Bundle bundle = getIntent().getExtras();

    // Init title
    initButtons();

    // Set UI
    setupViews();

    // Without extras, the labels stay blank and no record is created.
    if (bundle != null) {
      String productName = bundle.getString("productName");
      String productPattern = bundle.getString("productPattern");
      String companyName = bundle.getString("companyName");// 公司名称
      if (companyName != null) {
        String[] arr = companyName.split(":");
        // A value with no colon leaves the field null, which blocks createAfterMarket below.
        if (arr.length >= 2) {
          this.companyName = arr[1];
        }
      }
      if (productPattern != null) {
        String[] arr = productPattern.split(":");
        if (arr.length >= 2) {
          this.productPattern = arr[1];
        }
      }
      if (productName != null) {
        String[] arr = productName.split(":");
        if (arr.length >= 2) {
          this.productName = arr[1];
        }
      }

      // All three values must be non-empty before the cache lookup or the request happens.
      if (StringUtils.isNotEmpty(this.productName) && StringUtils.isNotEmpty(this.productPattern) && StringUtils.isNotEmpty(this.companyName)) {
        // Create after-market record
        createAfterMarket();
      }
    }
  }
}
