package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.support.FileUtils;

/**
* class ReturnProductApplicationDeleteListener
* @implements DialogInterface.OnClickListener
* @package com.alravia.yunlong.activitys
*/
class ReturnProductApplicationDeleteListener implements DialogInterface.OnClickListener {
	final ReturnProductApplicationActivity activity;

	private final int position;

	ReturnProductApplicationDeleteListener(ReturnProductApplicationActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// All four lists are removed at the same position to stay aligned. photoList grows only on
		// successful uploads, so it still lines up with the photos, one longer now, only while none
		// has failed; otherwise no address is removed by position.
		activity.bitmapList.remove(position);
		FileUtils.deleteFile(activity.fileNameList.get(position));
		activity.fileNameList.remove(position);
		activity.filePathList.remove(position);
		if (activity.photoList.size() > activity.bitmapList.size()) {
			activity.photoList.remove(position);
		}
		activity.photoAdapter.setBitmaps(activity.bitmapList);
		dialog.dismiss();
	}
}
