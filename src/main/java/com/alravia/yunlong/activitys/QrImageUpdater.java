package com.alravia.yunlong.activitys;

/**
 * Runs on the UI thread through Activity.runOnUiThread and shows the fetched bitmap.
 */
class QrImageUpdater implements Runnable {
	final ImageDownloadTask task;
	
	QrImageUpdater(ImageDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.qrImage.setImageBitmap(task.activity.qrBitmap);
	}
}
