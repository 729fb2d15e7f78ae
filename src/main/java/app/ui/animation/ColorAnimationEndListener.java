/*
 * Animation listener that, when a ColorTransitionAnimation finishes, pushes that animation's end
 * color to its ColorListener; start and repeat events are ignored.
 */
package app.ui.animation;

import android.graphics.Color;
import android.view.animation.Animation;

class ColorAnimationEndListener implements Animation.AnimationListener {
    final ColorTransitionAnimation owner;

    ColorAnimationEndListener(ColorTransitionAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Rebuilds the color from the stored end channels, so the last value reported equals the
        // end color exactly.
        owner.listener.onColorChanged(Color.argb(owner.endAlpha, owner.endRed, owner.endGreen, owner.endBlue));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
