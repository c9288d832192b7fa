/*
 * Test screen whose two public click handlers each send a fixed JSON request through xUtils and
 * hand the reply, with this activity, to a callback class. onTest1Click sends a GET for a catalog
 * file, and onTest2Click sends a POST of a login body built from constant values. The options
 * menu's settings item is consumed without further action.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.http.RemoteServiceClient;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.Customer;

import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * 测试Activity
 *
 */
public class TestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		Button btn = (Button) findViewById(R.id.test_btn1);

	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.test, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		// Returning true marks the settings item handled; any other item falls through to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	public void onTest1Click (View v) {
		RequestParams params = new RequestParams("http://files.example/catalog.json");
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		x.http().get(params, new TestMessageCallback(this));
	}
	
	public void onTest2Click (View v) {
		RequestParams params = new RequestParams(RemoteServiceClient.ALI_OSS_IP + "/shop-backend-web/customer/login");
		params.addHeader("Content-Type", "application/json");
		params.addHeader("ACCEPT", "application/json");
		params.setAsJsonContent(true);
		
		Customer body = new Customer();
		
		body.setLoginId("13800000000");
		body.setPassword("PASSWORD_PLACEHOLDER");
		body.setOrigin("android");

        body.setOrigin("android");
		
		// The inherited gson serialises the customer as the JSON body of the post.
		params.setBodyContent(gson.toJson(body));
		x.http().post(params, new TestLoadCallback(this));
	}
}
