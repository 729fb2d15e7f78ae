package com.fendavia.meetin.recommend;

import com.nineoldandroids.animation.Animator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Closes the guide loop by restarting animateGuide. Nothing here stops it.
 */
class SlideGuideFadeListener extends AnimatorListenerAdapter{
    final SlideGuideAnimatorListener parent;
    SlideGuideFadeListener(SlideGuideAnimatorListener parent){
        super();
        this.parent = parent;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        parent.item.animateGuide();
    }
}
