package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.support.FileUtils;

/**
* class ReplyFeedbackDeleteListener
* @implements DialogInterface.OnClickListener
* @package com.alravia.yunlong.activitys
*/
class ReplyFeedbackDeleteListener implements DialogInterface.OnClickListener {
	final ReplyFeedbackActivity activity;

	private final int position;

	ReplyFeedbackDeleteListener(ReplyFeedbackActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The lists are removed at the same position to stay aligned; the file is deleted by name
		// before that name is removed.
		activity.bitmaps.remove(position);
		FileUtils.deleteFile(activity.imageNames.get(position));
		activity.imageNames.remove(position);
		activity.imagePaths.remove(position);
		// imageUrls grows only on successful uploads, so it still lines up with the images, one
		// longer now, only while none has failed; otherwise no address is removed by position.
		if (activity.imageUrls.size() > activity.bitmaps.size()) {
			activity.imageUrls.remove(position);
		}
		activity.imageAdapter.setBitmaps(activity.bitmaps);
		dialog.dismiss();
	}
}
