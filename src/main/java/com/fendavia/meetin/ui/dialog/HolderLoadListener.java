/*
 * Image-loader callback bound to one view holder. A finished or failed load marks the holder
 * loaded so later passes do not retry it, and a finished load also records its URI for cleanup.
 */
package com.fendavia.meetin.ui.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import app.imageloader.ImageLoadingListener;

class HolderLoadListener implements ImageLoadingListener {
    final PictureViewHolder holder;

    HolderLoadListener(PictureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.loaded = true;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.loaded = true;

        // Guarded by the set itself, the same lock PreloadTask takes when copying it.
        synchronized (holder.owner.pendingPreloads) {
            holder.owner.pendingPreloads.add(imageUri);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
