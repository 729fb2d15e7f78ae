/*
 * Turns progress callbacks from the image loader into a percentage on a PhotoLoadingView.
 */
package com.fendavia.meetin.ui.widget;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class PhotoLoadProgressListener implements ImageLoadingProgressListener {
    final PhotoLoadingView view;
    final PhotoPagerAdapter adapter;

    PhotoLoadProgressListener(PhotoPagerAdapter adapter, PhotoLoadingView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view2, int current, int total) {
        int progress = (int) (100 * current / total);
        // Clamped to at least 20 to match the start value. For example, 50 of 1000 gives 5, which
        // is shown as 20.
        progress = progress >= 20 ? progress : 20;
        view.setProgress(progress);
    }
}
