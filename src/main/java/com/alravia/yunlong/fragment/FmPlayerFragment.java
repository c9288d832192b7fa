package com.alravia.yunlong.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * FM player panel. Nothing creates it and nothing plays sound: it keeps only the play and next
 * buttons and the two actions that PlayerControlListener uses.
 */
public class FmPlayerFragment extends Fragment {
	View playButton;
	View nextButton;

	void play() {
	}

	void playNext() {
	}
}
