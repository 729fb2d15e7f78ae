/*
 * Clears both of PressScaleEffect's animator references when either set ends or is cancelled,
 * marking no press or release animation as running.
 */
package app.ui.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PressEndListener extends AnimatorListenerAdapter {
    final PressScaleEffect owner;

    PressEndListener(PressScaleEffect owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.pressAnimator = null;
        owner.releaseAnimator = null;
    }
}
