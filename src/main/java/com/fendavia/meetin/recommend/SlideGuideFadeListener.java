package com.fendavia.meetin.recommend;

import com.nineoldandroids.animation.Animator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Closes the guide loop by restarting animateGuide while the guide card is on screen.
 */
class SlideGuideFadeListener extends AnimatorListenerAdapter{
    final SlideGuideAnimatorListener parent;
    SlideGuideFadeListener(SlideGuideAnimatorListener parent){
        super();
        this.parent = parent;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // 引导卡已离开屏幕（划走或页面关闭）后不再循环
        if (parent.item.getWindowToken() != null) {
            parent.item.animateGuide();
        }
    }
}
