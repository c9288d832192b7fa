package com.zbar.lib;

import android.media.MediaPlayer;

/**
 * Rewinds the beep when it has played, so that the next scan can play it again.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	final MCaptureActivity activity;

	BeepCompletionListener(MCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
