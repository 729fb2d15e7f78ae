/*
 * Ends the guide popup's shrink animation by setting the guide view to GONE, so the zero-scaled
 * view no longer takes layout space.
 */
package com.fendavia.meetin.recommend;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class GuidePopupHideListener extends AnimatorListenerAdapter {

    final RecommendGuidePopup popup;

    GuidePopupHideListener(RecommendGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        popup.guideView.setVisibility(View.GONE);
    }

}
