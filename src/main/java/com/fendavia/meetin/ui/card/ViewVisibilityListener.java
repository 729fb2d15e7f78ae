package com.fendavia.meetin.ui.card;

import android.view.View;

/**
 * Receives a view's visibility change, with z as the new state.
 */
public interface ViewVisibilityListener {
    void onViewVisibilityChanged(View view, boolean z);
}
