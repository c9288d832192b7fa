package com.alravia.yunlong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alravia.yunlong.BaseFragment;
import com.alravia.yunlong.R;

/**
 * FM player panel: a play / pause button and a next button (PlayerControlListener). It keeps
 * only the play state and the station index; nothing plays sound.
 */
public class FmPlayerFragment extends BaseFragment {
	View playButton;
	View nextButton;

	private boolean playing = false;
	private int stationIndex = 0;

	/**
	 * Toggles between playing and paused.
	 */
	void play() {
		playing = !playing;
		playButton.setSelected(playing);
	}

	/**
	 * Moves to the next station and plays it.
	 */
	void playNext() {
		stationIndex++;
		playing = true;
		playButton.setSelected(true);
	}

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fmplayer, container, false);
		playButton = (ImageButton) view.findViewById(R.id.play);
		nextButton = (ImageButton) view.findViewById(R.id.next);

		PlayerControlListener listener = new PlayerControlListener(this);
		playButton.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		return view;
	}
}
