/*
 * Receives notice when a card view is shown, hidden or changes visibility toward a side.
 */
package com.fendavia.meetin.ui.card;

import android.view.View;

public interface CardViewCallback {
    void onViewHidden(View view);

    void onViewVisibilityChanged(boolean toRight, View view);

    void onViewShown(View view);
}
