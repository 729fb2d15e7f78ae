/*
 * Second step of a two-step image load: when a cached, smaller thumbnail has loaded, it starts
 * loading the wanted thumbnail URL, with the small bitmap as placeholder so the view is not blank
 * meanwhile. If the first load fails or is cancelled, the caller's own options are used instead.
 * The caller's listeners only receive events from this second load.
 */
package com.fendavia.meetin.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.imageloader.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import imageconfig.ImageDisplayOptions;
import imageconfig.ImageDisplayOptionsBuilder;
import imageconfig.ImageLoadEngine;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class ThumbnailLoadCallback implements ImageLoadingListener {
    final ImageDisplayOptions targetOptions;
    final ImageViewAware targetBox;
    final ImageView view;
    final String url;
    final ImageLoadingListener callback;
    /**
     * Despite its name, this is the progress listener for the final load; the first load runs
     * without one.
     */
    final ImageLoadingProgressListener failCallback;

    ThumbnailLoadCallback(ImageDisplayOptions targetOptions, ImageViewAware targetBox,
                                 ImageView view, String url,
                                 ImageLoadingListener callback,
                                 ImageLoadingProgressListener failCallback) {
        this.targetOptions = targetOptions;
        this.targetBox = targetBox;
        this.view = view;
        this.url = url;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    /**
     * Left empty so the caller is not told that the interim load has started.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason r) {
        showBitmap(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        showBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        showBitmap(null);
    }

    /**
     * Uses the field view, not the View argument of the callbacks, when no targetBox was given.
     */
    private void showBitmap(Bitmap bitmap) {
        // With a bitmap, fresh options reuse it as the loading, empty-URI and failure image, so
        // the small thumbnail stays visible if the full load fails; these options replace
        // targetOptions entirely for that load.
        ImageDisplayOptions options = bitmap == null ? targetOptions :
                new ImageDisplayOptionsBuilder().
                        setBitmapConfig(Bitmap.Config.RGB_565).
                        showImageOnLoading(new BitmapDrawable(bitmap)).
                        showImageForEmptyUri(new BitmapDrawable(bitmap)).
                        showImageOnFail(new BitmapDrawable(bitmap)).
                        cacheInMemory(true).
                        cacheOnDisk(true).
                        build();
        ImageLoadEngine.getInstance().loadImage(url
                , targetBox != null ? targetBox :
                        new ImageViewAware(view)
                , options, callback, failCallback);
    }
}
