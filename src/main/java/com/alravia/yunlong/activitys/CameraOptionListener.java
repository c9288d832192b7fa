/*
 * Starts a camera capture for ImageActivity. When external storage is mounted, it builds a .jpg
 * file name from the current time in milliseconds and stores it in activity.tempFileName. It then
 * launches the capture intent, pointed at that file in StoragePaths.imageCacheDir, with request
 * code 6 so the result can be matched later. The picker dialog is cancelled whether or not
 * anything is launched.
 */
package com.alravia.yunlong.activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alravia.yunlong.config.StoragePaths;

import java.io.File;
import java.util.Date;

class CameraOptionListener implements DialogInterface.OnClickListener {
    final ImageActivity activity;

    CameraOptionListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                activity.tempFileName = "";
                // The activity keeps this name so the photo file can be found again when the
                // capture result comes back.
                activity.tempFileName = "" + (new Date()).getTime() + ".jpg";
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri imageUri = Uri.fromFile(new File(StoragePaths.imageCacheDir, activity.tempFileName));
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera app write the full image to this file instead of
                // returning it in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // 6 is the request code for the captured photo
                activity.startActivityForResult(intent, 6);
            } catch (ActivityNotFoundException e) {
                activity.showSessionAwareToast("获取相机出错");
            }

        }
        activity.pickerDialog.cancel();
    }
}
