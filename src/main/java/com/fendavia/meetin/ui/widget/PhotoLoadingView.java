/*
 * Frame layout that stacks a PhotoView under a centered round progress bar. PhotoPagerAdapter
 * creates one for each page.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import uk.co.senab.photoview.PhotoView;
import com.fendavia.meetin.R;

public class PhotoLoadingView extends FrameLayout {
    PhotoView photoView;
    RoundProgressBar progressBar;

    public PhotoLoadingView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        photoView = new PhotoView(getContext());
        // -1 is MATCH_PARENT in both directions, so the photo fills the frame.
        addView(photoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        progressBar = new RoundProgressBar(getContext());
        int viewSize = getResources().getDimensionPixelOffset(R.dimen.photo_viewer_loading_image_width);
        // Added after the photo so the bar draws on top of it.
        addView(progressBar, new FrameLayout.LayoutParams(viewSize, viewSize, Gravity.CENTER));
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Only exactly 100 hides the bar, and this class never shows it again, so later values
        // only update a hidden bar.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
