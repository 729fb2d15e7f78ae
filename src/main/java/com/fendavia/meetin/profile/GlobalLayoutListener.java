package com.fendavia.meetin.profile;

import android.view.ViewTreeObserver;

/**
 * Forwards every global layout pass of the observed view tree to the popup's animateIn.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IntroduceEditPopup owner;

    GlobalLayoutListener(IntroduceEditPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.animateIn();
    }

}
