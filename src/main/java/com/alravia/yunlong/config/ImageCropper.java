/*
 * Drives a crop session over a CropImageView. setBitmap starts a worker thread (BackgroundTask
 * wrapping RefreshCropTask) that installs the bitmap through the handler, runs face detection and
 * then adds a crop region; rotate takes the same path with RotateTask. The tasks change bitmap and
 * cropOverlay only in runnables posted to the handler. getCroppedBitmap renders the focused region
 * at a fixed size, and saveBitmap writes a bitmap as JPEG.
 */
package com.alravia.yunlong.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.CropImageView;
import com.alravia.yunlong.view.CropRegion;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropper {
    private Context context;// 上下文

    public boolean cropped;// 是否已切割

    CropRegion cropOverlay;// 切割区
    CropImageView cropView;// 切割的图片

    Handler handler;

    public boolean hasFaces;// 是否有脸
    int mode;// 模式
    private long timestamp;// 保存时生成的时间戳

    Bitmap bitmap;// 图片位图
    Runnable faceDetectTask = new FaceDetectTask(this);

    // 保存头像
    public final static File userDir = new File(
            StoragePaths.imageDir, "user");

    /**
     * 构造方法
     *
     * @param ctx       上下文
     * @param imageView 选中的图片的切割视图
     * @param handler   消息处理
     * @param m         模式 0 为正方形切割，1 为宽高比 2:1 的切割
     * @param ts        这次切割的时间戳
     */
    public ImageCropper(Context ctx, CropImageView imageView, Handler handler,
                        int m, long ts) {
        context = ctx;
        cropView = imageView;
        cropView.setCropImage(this);
        this.handler = handler;
        mode = m;// 模式
        timestamp = ts;// 这次切割的时间戳
    }

    /**
     * 子线程 处理
     *
     * @param message 消息
     * @param runner  线程
     * @param handler 消息处理
     */
    private void runInThread(String message, Runnable runner, Handler handler) {
        Thread t = new Thread(new BackgroundTask(this, message, runner,
                handler));
        t.start();
    }

    /**
     * 开始切割
     */
    private void startCrop() {
        // Nothing starts once the hosting activity is finishing. context must be an Activity, or
        // the cast throws.
        if (!((Activity) context).isFinishing()) {
            runInThread(
                    context.getResources()
                            .getString(R.string.label_cropping),
                    new RefreshCropTask(this), handler);
        }
    }

    /**
     * 切割根据输出
     *
     * @param bitmap 选中的切割图片位图
     * @return 切割过的图片位图
     */
    private Bitmap cropToOutput(Bitmap bitmap) {
        // Renders only once per cropper: after the first crop, or while there is no crop region
        // yet, the input bitmap is returned unchanged.
        if (!cropped && cropOverlay != null) {
            cropped = true;
            Rect rect = cropOverlay.getCropRect();
            int outputHeight = 500;
            if (mode == 1) {// 模式1输出高度为宽度的一半
                outputHeight = 250;
            }
            // The region is scaled to fill 500x250 in mode 1 and 500x500 otherwise; for example, a
            // 300x150 region in mode 1 is enlarged to 500x250. RGB_565 keeps no alpha.
            Bitmap bitmapNew = Bitmap.createBitmap(500, outputHeight,
                    Bitmap.Config.RGB_565);
            Canvas canvasNew = new Canvas(bitmapNew);
            canvasNew.drawBitmap(bitmap, rect, new Rect(0, 0, 500, outputHeight),
                    null);
            bitmap = bitmapNew;
        }
        return bitmap;
    }

    /**
     * 获取已切割的图片位图
     *
     * @return 切割过的图片位图
     */
    public Bitmap getCroppedBitmap() {
        Bitmap croppedBitmap = cropToOutput(bitmap);
        // The view's regions are cleared only after the crop rect has been read from cropOverlay.
        cropView.cropRegions.clear();
        return croppedBitmap;
    }

    /**
     * Rotates by the given degrees on a worker thread through RotateTask, under the same activity
     * check as startCrop.
     */
    public void rotate(float degree) {
        if (!((Activity) context).isFinishing()) {
            runInThread(
                    context.getResources()
                            .getString(R.string.label_cropping),
                    new RotateTask(this, degree), handler);
        }
    }

    public void setBitmap(Bitmap b) {
        bitmap = b;
        // Other modes store the bitmap without starting detection or adding a crop region.
        if (mode == 0 || mode == 1) {// 支持的切割模式
            startCrop();// 开始切割
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 75 and returns its path; an existing file is replaced.
     * Returns null if the file cannot be opened or if flushing and closing fail. Only mode 0
     * builds a path.
     */
    public String saveBitmap(Bitmap nBitmap) {
        String fileName = null;
        String timeStamp = timestamp + "";
        String filePath = "";
        switch (mode) {
            case 0:// 更新头像
                filePath = userDir + timeStamp + ".jpg";
                break;
        }

        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            if (file.exists())
                file.delete();
            fos = new FileOutputStream(file);
            nBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);

        } catch (FileNotFoundException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            filePath = fileName;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                    return fileName;
                }
            }
        }
        return filePath;
    }
}
