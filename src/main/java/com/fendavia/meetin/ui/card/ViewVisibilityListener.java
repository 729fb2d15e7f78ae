package com.fendavia.meetin.ui.card;

import android.view.View;

/**
 * Receives a view's visibility change, with toRight true when the view was swiped to the right.
 */
public interface ViewVisibilityListener {
    void onViewVisibilityChanged(View view, boolean toRight);
}
