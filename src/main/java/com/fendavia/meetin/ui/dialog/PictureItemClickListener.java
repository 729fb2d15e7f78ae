/*
 * Applies a tap on a tile: camera tiles forward their drawable id, and photo tiles toggle
 * selection.
 */
package com.fendavia.meetin.ui.dialog;

import android.view.View;

class PictureItemClickListener implements OnItemClickListener {
    final ChoosePictureView view;

    PictureItemClickListener(ChoosePictureView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (!(itemView instanceof PictureSelectOverlay))
            return;

        ImageItem item = view.images.get(position);

        switch (view.adapter.getItemViewType(position)) {
            case PictureAdapter.TYPE_CAMERA:
                view.notifyCameraClicked(item.resId);
                break;
            case PictureAdapter.TYPE_IMAGE:
                // Every previous selection is cleared first without notifying. A tap therefore
                // leaves either nothing selected (when the selected photo is tapped) or just the
                // tapped photo, followed by one notification.
                boolean selected = view.selectedPaths.contains(item.path);
                view.setAllImageUnSelected(false);

                if (!selected) {
                    view.selectedPaths.add(item.path);
                    PictureSelectOverlay overlay = (PictureSelectOverlay) itemView;
                    overlay.setPictureSelected(true);
                }

                view.notifySelectionChanged();

                break;

        }
    }
}
