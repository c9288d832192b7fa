/*
 * Routes play and next button input to FmPlayerFragment. Clicks and long clicks call play or
 * playNext by view id. Touches do the same on press, and swap the button's background to its
 * active drawable until release.
 */
package com.alravia.yunlong.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.alravia.yunlong.R;

class PlayerControlListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	final FmPlayerFragment fragment;

	PlayerControlListener(FmPlayerFragment argFragment) {
		fragment = argFragment;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.play:
			fragment.play();
			break;
		case R.id.next:
			fragment.playNext();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.play:
			fragment.play();
			break;
		case R.id.next:
			fragment.playNext();
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(view.getId()) {
		case R.id.play:
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.play();
				fragment.playButton.setBackgroundResource(R.drawable.play_active);
			}else if(event.getAction() == MotionEvent.ACTION_UP) {
				fragment.playButton.setBackgroundResource(R.drawable.play);
			}
			break;
		case R.id.next:
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.playNext();
				fragment.nextButton.setBackgroundResource(R.drawable.skip_forward_active);
			}else if(event.getAction() == MotionEvent.ACTION_UP) {
				fragment.nextButton.setBackgroundResource(R.drawable.skip_forward);
			}
			break;
		default:
			break;
		}
		// Returning true consumes every touch, so the view's own click and long-click handling,
		// including any click listener on it, does not run for that gesture.
		return true;
	}

}
