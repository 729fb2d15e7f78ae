/*
 * On every global layout, writes TouchDragListener's shared static fields: the parent's width, the
 * card's bounds within its parent, and the tilted width from rotatedX, which threshold checks,
 * pointer handoff and fly-out targets read.
 */
package com.fendavia.meetin.ui.card;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TouchDragListener owner;

    LayoutMeasureListener(TouchDragListener touchDragListener) {
        this.owner = touchDragListener;
    }

    @Override
    public void onGlobalLayout() {
        TouchDragListener.parentWidth = ((ViewGroup) this.owner.card.getParent()).getWidth();
        TouchDragListener.cardBounds = new Rect(this.owner.card.getLeft(), this.owner.card.getTop(), this.owner.card.getRight(), this.owner.card.getBottom());
        TouchDragListener.dragLimit = CardAnimations.rotatedX(this.owner.card.getWidth(), this.owner.card.getHeight());
    }
}
