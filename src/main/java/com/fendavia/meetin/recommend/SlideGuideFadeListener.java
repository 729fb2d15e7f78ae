package com.fendavia.meetin.recommend;

import com.libs.nineoldandroids.animation.Animator;

import app.anim.SimpleAnimatorListener;

/**
 * Closes the guide loop by restarting animateGuide. Nothing here stops it.
 */
class SlideGuideFadeListener extends SimpleAnimatorListener{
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
