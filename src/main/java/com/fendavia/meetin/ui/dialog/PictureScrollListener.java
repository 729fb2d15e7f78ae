/*
 * Pauses image loading during fast scrolls and resumes it when scrolling stops.
 */
package com.fendavia.meetin.ui.dialog;

import android.support.v7.widget.RecyclerView;

class PictureScrollListener extends RecyclerView.OnScrollListener {
    final ChoosePictureView view;

    PictureScrollListener(ChoosePictureView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Images are only loaded while the list scrolls slowly
        if ((view.gridMode && Math.abs(dy) < ChoosePictureView.scrollThreshold) ||
                (!view.gridMode && Math.abs(dx) < ChoosePictureView.scrollThreshold)) {
            // Only the axis the layout scrolls along counts: dy in grid mode and dx in the
            // horizontal row. For example, a 50 px step under a 96 px threshold allows loading.
            view.loadAllowed.set(true);
        } else {
            view.loadAllowed.set(false);
        }

        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Idle always re-enables loading and fills in tiles that were bound as
                // placeholders in the meantime.
                view.loadAllowed.set(true);
                view.loadVisibleImages();
                break;
            default:
                break;
        }

        super.onScrollStateChanged(rv, state);
    }
}
