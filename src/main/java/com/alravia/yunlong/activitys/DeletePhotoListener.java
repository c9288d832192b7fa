package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.support.FileUtils;

/**
 * Removes the photo at one position from every parallel list, so the lists must keep the same
 * length and order.
 */
class DeletePhotoListener implements DialogInterface.OnClickListener {
	final OrderEvaluationActivity activity;
	private final int position;
	
	DeletePhotoListener(OrderEvaluationActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.bitmaps.remove(position);
		// The file name is read before photoNames drops its entry.
		FileUtils.deleteFile(activity.photoNames.get(position));
		activity.photoNames.remove(position);
		activity.photoPaths.remove(position);
		// photoUrls grows only on successful uploads, so it still lines up with the images, one longer
		// now, only while none has failed; otherwise no address is removed by position.
		if (activity.photoUrls.size() > activity.bitmaps.size()) {
			activity.photoUrls.remove(position);//图片的网络路径
		}
		activity.photoAdapter.setBitmaps(activity.bitmaps);
		dialog.dismiss();
	}

}
