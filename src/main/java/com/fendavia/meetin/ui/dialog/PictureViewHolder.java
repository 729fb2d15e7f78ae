/*
 * Holds one tile and its file URI, and tracks whether its image has finished loading. loadImage
 * starts a load whose HolderLoadListener sets loaded when the load completes or fails.
 */
package com.fendavia.meetin.ui.dialog;

import android.support.v7.widget.RecyclerView;

import com.fendavia.meetin.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import imageconfig.ImageDisplayOptions;
import imageconfig.ImageLoader;

class PictureViewHolder extends RecyclerView.ViewHolder {
    public String path = null;
    public PictureSelectOverlay imageView = null;

    final ChoosePictureView owner;
    boolean loaded = false;

    public PictureViewHolder(ChoosePictureView owner, PictureSelectOverlay view) {
        super(view);
        this.owner = owner;
        imageView = view;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void loadImage(ImageSize targetSize, ImageDisplayOptions options) {
        // path must already be set by bindPictureHolder. loaded is reset and the placeholder shown
        // first, so a recycled tile does not show its previous picture while loading.
        loaded = false;
        imageView.setImageResource(R.color.image_loading_or_fail_color);

        ImageLoader.getInstance().displayImage(path, true,
                new ImageViewAware(imageView),
                targetSize,
                options,
                new HolderLoadListener(this));
    }
}
