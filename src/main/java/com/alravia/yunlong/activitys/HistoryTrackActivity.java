/*
 * Lets the user pick a day and opens ShowHistoryLoadMap to play back that day's track. onCreate
 * sets up the header, whose back text finishes the screen, and the date picker and playback
 * button. A press on the button builds the date string and passes it on in a bundle.
 */
package com.alravia.yunlong.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.support.DateUtils;
import com.alravia.yunlong.view.HandyTextView;

import java.util.Calendar;

/**
 * 历史轨迹：选择日期后打开 ShowHistoryLoadMap 回放当天轨迹（extra "currentDay"）。
 */
public class HistoryTrackActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = HistoryTrackActivity.class.getName();

	private DatePicker datePicker;
	private Button playbackButton;

	private void initTitleBar() {
		titleView = (HandyTextView) findViewById(R.id.header_back);
		contentView = (HandyTextView) findViewById(R.id.header_content);
		contentView.setText(R.string.title_history);
		titleView.setOnClickListener(this);
	}

	@Override
	protected void setupViews() {
		datePicker = (DatePicker) findViewById(R.id.history_date_picker);
		// Only past days and today have a track.
		datePicker.setMaxDate(System.currentTimeMillis());
		playbackButton = (Button) findViewById(R.id.history_playback_button);
		playbackButton.setOnClickListener(this);
	}

	/**
	 * The day is formatted like DateUtils.getToday(), which ShowHistoryLoadMap compares it with.
	 */
	private void showTrack() {
		Calendar day = Calendar.getInstance();
		// DatePicker months start at 0 like Calendar's, so they pass straight through: picking 5
		// March gives month 2. Hours, minutes and seconds are zeroed, and only the date part is
		// formatted.
		day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
		Bundle bundle = new Bundle();
		bundle.putString("currentDay", DateUtils.DATE_FORMAT.format(day.getTime()));
		navigateTo(ShowHistoryLoadMap.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finishActivity();
			break;
		case R.id.history_playback_button:
			showTrack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history_track);
		initTitleBar();
		setupViews();
	}

}
