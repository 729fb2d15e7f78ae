/*
 * Second step of the slide guide loop. When the slide-and-fade ends, the image jumps back to its
 * start and fades in over 416 ms after a 416 ms wait, then SlideGuideFadeListener decides whether
 * to repeat.
 */
package com.fendavia.meetin.recommend;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SlideGuideAnimatorListener extends AnimatorListenerAdapter {
    final RecommendSlideGuideCardViewItem item;

    SlideGuideAnimatorListener(RecommendSlideGuideCardViewItem item) {
        super();
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        item.guideImage.setTranslationX(0);
        ObjectAnimator back = ObjectAnimator.ofFloat(item.guideImage,"alpha",1f);
        back.setDuration(416);
        back.setStartDelay(416);
        back.addListener(new SlideGuideFadeListener(this));
        back.start();
    }

}
