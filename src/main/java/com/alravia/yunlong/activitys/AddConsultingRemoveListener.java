package com.alravia.yunlong.activitys;

import android.content.DialogInterface;

import com.alravia.yunlong.support.FileUtils;

class AddConsultingRemoveListener implements DialogInterface.OnClickListener {
 
	final AddConsultingActivity activity;
	private final int position;
	
	AddConsultingRemoveListener(AddConsultingActivity activity, int p)
	{
		this.activity = activity;
		this.position = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 
		// position indexes all four parallel lists; the file is deleted before its name is dropped
		// from fileNames.
		activity.bitmaps.remove(position);
		FileUtils.deleteFile(activity.fileNames.get(position));
		activity.fileNames.remove(position);
		activity.filePaths.remove(position);
		// imageUrls grows only on successful uploads, so it still lines up with the images, one longer
		// now, only while none has failed; otherwise no address is removed by position.
		if (activity.imageUrls.size() > activity.bitmaps.size()) {
			activity.imageUrls.remove(position);
		}
		// photoAdapter is given the shortened bitmaps list to redraw.
		activity.photoAdapter.setBitmaps(activity.bitmaps);
		dialog.dismiss();
	}

}
