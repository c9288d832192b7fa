/*
 * Opens the feedback image viewer when an image is tapped. It uses the adapter's context to start
 * the activity and passes a single path string in the extras.
 */
package com.alravia.yunlong.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alravia.yunlong.activitys.ShowFeedbackImageActivity;
import com.alravia.yunlong.config.StoragePaths;

class FeedbackImageClickListener implements View.OnClickListener {
  final UrlImageAdapter adapter;

  private final String imageUrl;

  FeedbackImageClickListener(UrlImageAdapter adapter, String imageUrl) {
    this.adapter = adapter;
    this.imageUrl = imageUrl;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.context, ShowFeedbackImageActivity.class);
    Bundle data = new Bundle();
    // The path is the feedback directory text joined directly to the image name, so an image name
    // of "a.jpg" is appended with no separator added here.
    data.putString("urls", StoragePaths.feedbackDir + imageUrl);
    intent.putExtras(data);

    adapter.context.startActivity(intent);
  }
}
