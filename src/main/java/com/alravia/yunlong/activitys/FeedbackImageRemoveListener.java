package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.support.FileUtils;

class FeedbackImageRemoveListener implements DialogInterface.OnClickListener {
	final AddFeedbackActivity activity;
	private final int position;
	
	FeedbackImageRemoveListener(AddFeedbackActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The four lists run in parallel by position. fileNames is read before its removal so the
		// matching file gets deleted.
		activity.bitmaps.remove(position);
		FileUtils.deleteFile(activity.fileNames.get(position));
		activity.fileNames.remove(position);
		activity.filePaths.remove(position);
		// imageUrls grows only on successful uploads, so it still lines up with the images, one longer
		// now, only while none has failed; otherwise no address is removed by position.
		if (activity.imageUrls.size() > activity.bitmaps.size()) {
			activity.imageUrls.remove(position);
		}
		activity.photoAdapter.setBitmaps(activity.bitmaps);
		dialog.dismiss();
	}

}
