/*
 * Shows an about-us screen with a no-title window, a header whose middle text comes from a string
 * resource, and a header title that closes the screen when tapped.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

public class AboutUsActivity extends BaseActivity implements OnClickListener
{
    /** Activity tag */
    private static final String TAG = AboutUsActivity.class.getName();

    /**
     * 初始化title bar
     */
    private void initTitleBar()
    {
        titleView = (HandyTextView)findViewById(R.id.head_title);
        contentView = (HandyTextView)findViewById(R.id.head_content);
        subtitleView = (HandyTextView)findViewById(R.id.head_sub_title);
        contentView.setText(R.string.about_us);
        // The header title works as the back control; onClick matches its id and calls
        // finishActivity.
        titleView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    protected void setupViews()
    {

    }

    protected void initData()
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.head_title:
                //返回
                finishActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, which
        // Android enforces by throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_us);

        initTitleBar();
        setupViews();
        initData();

    }

}
