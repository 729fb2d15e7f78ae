package com.fendavia.meetin.ui.dialog;

import android.graphics.Bitmap;
import android.view.View;

class HolderLoadListener implements ba.a_2 {
    final PictureViewHolder holder;

    HolderLoadListener(PictureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, au.b_2 failReason) {
        // A failed load still counts as loaded, so loadVisibleImages does not request it again.
        holder.loaded = true;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        holder.loaded = true;

        // Locked because PreloadTask copies this set from another task.
        synchronized (holder.owner.pendingPreloads) {
            holder.owner.pendingPreloads.add(imageUri);
        }
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
