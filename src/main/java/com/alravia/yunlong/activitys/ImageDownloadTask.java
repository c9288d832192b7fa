package com.alravia.yunlong.activitys;

/**
 * Fetches the QR bitmap from payUrl, then hands the display step to the UI thread.
 */
class ImageDownloadTask implements Runnable {
	final PayTwoDimensionalCodeActivity activity;
	
	ImageDownloadTask(PayTwoDimensionalCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.qrBitmap = activity.fetchBitmap(activity.payUrl);
		// the image view is updated on the UI thread
		activity.runOnUiThread(new QrImageUpdater(this));
	}
}
