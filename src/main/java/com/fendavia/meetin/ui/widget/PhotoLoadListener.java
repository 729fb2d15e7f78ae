/*
 * Image-loading listener that drives a PhotoLoadingView's progress bar. It shows 20 percent as
 * soon as loading starts and 100 percent on completion, which hides the bar. Failure and
 * cancellation leave the bar as it is.
 */
package com.fendavia.meetin.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import app.imageloader.ImageLoadingListener;

class PhotoLoadListener implements ImageLoadingListener {
    final PhotoLoadingView view;
    final PhotoPagerAdapter adapter;

    PhotoLoadListener(PhotoPagerAdapter adapter, PhotoLoadingView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View photoView) {
        // 20 is the same floor that PhotoLoadProgressListener applies.
        view.setProgress(20);
    }

    @Override
    public void onLoadingFailed(String imageUri, View photoView, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View photoView, Bitmap loadedImage) {
        view.setProgress(100);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View photoView) {
    }
}
