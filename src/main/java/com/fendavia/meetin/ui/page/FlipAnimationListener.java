/*
 * Finishes a page transition when its animator ends. Depending on the type, it clears the
 * flipper's animatingNext or animatingPrevious flag, hides or removes the page, and reports state
 * through notifyPageState. animatePageWith creates one listener per animated page, so the view
 * held here is the child at that index when the animation was set up. If a page that slid or faded
 * in is no longer current when it ends, a follow-up PageAnimation moves it out and
 * HideViewListener hides it.
 */
package com.fendavia.meetin.ui.page;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import app.util2.Logger;

class FlipAnimationListener extends AnimatorListenerAdapter {
    private int index;
    private byte type;
    View view;
    final GestureViewFlipper flipper;

    public FlipAnimationListener(GestureViewFlipper flipper, int index, byte type) {
        this.flipper = flipper;
        this.index = index;
        this.type = type;
        this.view = flipper.getChildAt(index);
    }

    private boolean finished = false;

    @Override
    public void onAnimationEnd(Animator animation) {
        // The end work runs only once per listener, even if the end is reported again.
        if (!finished) {
            finished = true;
            Logger.debug("onAnimationEnd");
            final byte nextType = resolveFollowUpType();
            switch (type) {
                case 1:
                case 5:
                    flipper.animatingNext = false;
                    flipper.notifyPageState((byte) 1, index, true);
                    break;
                case 2:
                case 6:
                case 16:
                    view.setVisibility(View.GONE);
                    break;
                case 4:
                case 8:
                case 10:
                case 12:
                case 14:
                    flipper.animatingPrevious = false;
                    // Pages leaving backward are removed from the flipper, and notifyPageState
                    // with next false also drops their callback.
                    flipper.removeView(view);
                    flipper.notifyPageState((byte) 1, index, false);
                    break;
                case 9:
                case 11:
                case 13: {
                    // For types 9, 11 and 13 the outgoing page stayed visible under the incoming
                    // one until now.
                    View pre = flipper.getChildAt(index - 1);
                    if (pre != null)
                        pre.setVisibility(View.GONE);
                    flipper.animatingNext = false;
                    flipper.notifyPageState((byte) 1, index, true);
                    break;
                }
                case 15: {
                    flipper.animatingNext = false;
                    if (index > 0) {
                        final View pre = flipper.getChildAt(index - 1);
                        pre.setTranslationX(0);
                        pre.setVisibility(View.GONE);
                    }
                    flipper.notifyPageState((byte) 2, index, true);
                    break;
                }
                case 18: {
                    flipper.animatingPrevious = false;
                    flipper.removeView(view);
                    flipper.notifyPageState((byte) 2, index, false);
                    break;
                }
            }
            // A page already hidden elsewhere gets no follow-up.
            if (nextType != 0 && view.getVisibility() == View.VISIBLE) {
                new PageAnimation(nextType).setTarget(view).setListener(new HideViewListener(this)).start();
            }
        }
    }


    /**
     * 跟随其后需要继续处理动画的，返回其类型
     *
     * @return 返回0 表示无需做后续处理
     */
    private byte resolveFollowUpType() {
        final byte next;
        // Example: a type 1 slide-in for index 2 that ends after another showNext moved
        // currentIndex to 3 returns 2, so the page then slides half a width left like an outgoing
        // page; a type 7 fade-in returns 6 and fades back out.
        if (index != flipper.currentIndex) {
            if (type == 1) {
                next = 2;
            } else if (type == 7) {
                next = 6;
            } else {
                next = 0;
            }
        } else {
            next = 0;
        }
        return next;
    }
}
