/*
 * Binds ChoosePictureView.images to square PictureSelectOverlay tiles. Items with an empty path
 * become camera tiles that show their drawable. All other items become photo tiles: their
 * selection mark comes from selectedPaths, and their bitmap is loaded at half tile size unless a
 * fast scroll has paused loading.
 */
package com.fendavia.meetin.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;
import app.util2.FileUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import imageconfig.ImageLoadEngine;

class PictureAdapter extends RecyclerView.Adapter {
    public final static int TYPE_CAMERA = 0;
    public final static int TYPE_IMAGE = 1;

    final ChoosePictureView owner;

    PictureAdapter(ChoosePictureView owner) {
        this.owner = owner;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPictureHolder((PictureViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        ImageItem item = owner.images.get(position);
        // An empty path marks the camera tile; any item with a path is a photo.
        return TextUtils.isEmpty(item.path) ? TYPE_CAMERA : TYPE_IMAGE;
    }

    public PictureViewHolder createPictureHolder(ViewGroup parent, int viewType) {
        PictureSelectOverlay overlay = new PictureSelectOverlay(owner, owner.getContext());
        overlay.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int dim = ResourceHelper.getDimensionPixelSize(R.dimen.picture_item_margin);

        int viewSize = ChoosePictureView.getImageViewSize();

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(viewSize, viewSize);
        lp.leftMargin = dim;
        lp.rightMargin = dim;

        // Top margin only in grid mode, where rows stack; the horizontal row needs side spacing
        // only.
        if (owner.gridMode)
            lp.topMargin = dim;

        overlay.setLayoutParams(lp);

        switch (viewType) {
            case TYPE_CAMERA:
                // Only camera tiles get a background here; photo tiles are covered by their image
                // or placeholder.
                overlay.setBackgroundColor(ResourceHelper.getColor(R.color.choose_picture_dialog_bkg));
                break;
        }

        return new PictureViewHolder(owner, overlay);
    }

    public void bindPictureHolder(PictureViewHolder holder, int position) {
        PictureSelectOverlay overlay = holder.imageView;
        ImageItem item = owner.images.get(position);

        switch (getItemViewType(position)) {
            case TYPE_CAMERA:
                // Camera tiles count as loaded, so loadVisibleImages never tries to fetch them.
                holder.setLoaded(true);
                overlay.setScaleType(ImageView.ScaleType.CENTER);
                overlay.setImageResource(item.resId);
                break;
            case TYPE_IMAGE:
                // Holders are recycled, so both the selection mark and the file URI are set again
                // on every bind.
                overlay.setPictureSelected(owner.selectedPaths.contains(item.path));
                holder.path = FileUtils.toFileUri(item.path);

                // While loading is paused only a placeholder is shown, unless the loader reports the image as available
                if (!owner.loadAllowed.get() &&
                        !ImageLoadEngine.getInstance().isCached(holder.path, new ImageSize(ChoosePictureView.getImageViewSize() / 2,
                                ChoosePictureView.getImageViewSize() / 2))) {
                    // Left unloaded so the next idle scroll state picks the tile up in
                    // loadVisibleImages.
                    overlay.setImageResource(R.color.image_loading_or_fail_color);
                    holder.setLoaded(false);
                } else {
                    // Requests half the tile edge, for example 172 px for a 344 px tile.
                    holder.loadImage(
                            new ImageSize(ChoosePictureView.getImageViewSize() / 2,
                                    ChoosePictureView.getImageViewSize() / 2),
                            owner.getDisplayImageOptions());
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return owner.images == null ? 0 : owner.images.size();
    }
}
