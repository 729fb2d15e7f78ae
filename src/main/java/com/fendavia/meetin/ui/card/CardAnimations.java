/*
 * Static helpers that move, tilt and fade swipe cards and their two overlays. Progress is a card's
 * offset divided by a quarter of the screen width, capped at 1. setCardPosition and
 * updateOverlayAlpha follow the finger directly, while animateCancel and animateAccept start
 * AnimatorSets that report each frame through the update listeners and finish through the end
 * listeners. getInsetBounds and keepInBounds hold an overlay inside a rectangle, and rotatePoint
 * and rotatedX correct sizes and points for the 5 degree tilt.
 */
package com.fendavia.meetin.ui.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.util2.DeviceInfo;
import app.util2.Logger;
import app.util2.ViewUtils;

public class CardAnimations {
    /**
     * Offset in px at which every fraction reaches 1: a quarter of the screen width, read once
     * when the class loads, so a 1080 px screen gives 270.
     */
    private static final int maxSwipeDistance = DeviceInfo.screenWidth() / 4;
    /**
     * Margin of 20 dp removed from each side of a view's window rectangle by getInsetBounds.
     */
    private static final int edgeInset = (int) ViewUtils.dpToPx(20.0f);
    /**
     * Sine and cosine of a -5 degree tilt, cached for rotatePoint and rotatedX; sinTilt is about
     * -0.087 and cosTilt about 0.996.
     */
    private static final double sinTilt = Math.sin(Math.toRadians(-5.0));
    private static final double cosTilt = Math.cos(Math.toRadians(-5.0));

    /**
     * Returns a value in [-1, 1] whose sign follows offset. For example, with a 270 px limit, -135
     * gives -0.5. Zero and negative offsets take the negative sign.
     */
    private static float getSignedSwipeFraction(int offset) {
        return Math.min((float) Math.abs(offset) / maxSwipeDistance, 1.0f) * (offset > 0 ? 1 : -1);
    }

    /**
     * Reads the card's current translation, truncated to whole pixels, so both update listeners
     * measure how far the card sits from rest.
     */
    public static float getSwipeFraction(CardStackViewItem cardStackViewItem) {
        return getSwipeDistanceFraction((int) cardStackViewItem.getTranslationX(), (int) cardStackViewItem.getTranslationY());
    }

    /**
     * Straight-line distance over maxSwipeDistance, capped at 1 and never negative. With a 270 px
     * limit, (81, 108) is 135 px away and gives 0.5, while (300, 400) gives 1.
     */
    public static float getSwipeDistanceFraction(int x, int y) {
        return Math.min(((float) Math.sqrt((x * x) + (y * y))) / maxSwipeDistance, 1.0f);
    }

    /**
     * Returns the started set so the caller can cancel it; all three properties head for zero,
     * putting the card back at rest and upright.
     */
    public static Animator animateCancel(CardStackViewItem cardStackViewItem) {
        Logger.debug("cancel start " + cardStackViewItem);
        int x = (int) cardStackViewItem.getTranslationX();
        int y = (int) cardStackViewItem.getTranslationY();
        // Duration grows with distance: the offset converted to dp plus 150 ms, so a card 300 dp
        // away springs back in 450 ms.
        long duration = (long) (ViewUtils.pxToDp((float) Math.sqrt((x * x) + (y * y))) + 150.0f);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "translationX", new float[]{0.0f});
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "translationY", new float[]{0.0f});
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "rotation", new float[]{0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{xAnimator, yAnimator, rotationAnimator});
        // A tension of 1.5 lets the card pass its rest point slightly before settling.
        animatorSet.setInterpolator(new OvershootInterpolator(1.5f));
        animatorSet.setDuration(duration);
        animatorSet.addListener(new CancelEndListener(cardStackViewItem));
        // Only the x animator gets the update listener; the three animators share the set's
        // duration and interpolator, so one callback per frame covers them.
        xAnimator.addUpdateListener(new CancelUpdateListener(cardStackViewItem));
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Flies the card to (x, y). It takes the remaining distance in dp plus 50 ms and ends tilted
     * 5 degrees toward the side given by x.
     */
    public static Animator animateAccept(CardStackViewItem cardStackViewItem, int x, int y) {
        Logger.debug("accept start " + cardStackViewItem);
        // Vector from the target to the current position; its sign does not matter because only
        // its length sets the duration.
        int translationX = (int) cardStackViewItem.getTranslationX() - x;
        int translationY = (int) cardStackViewItem.getTranslationY() - y;
        long duration = (long) (ViewUtils.pxToDp((float) Math.sqrt((translationX * translationX) + (translationY * translationY))) + 50.0f);
        // An x of zero or less tilts the card -5 degrees.
        boolean toRight = x > 0;
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "translationX", new float[]{(float) x});
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "translationY", new float[]{(float) y});
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "rotation", new float[]{toRight ? 5.0f : -5.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{xAnimator, yAnimator, rotationAnimator});
        // No interpolator is set, so this set uses the platform default instead of the overshoot
        // used when cancelling.
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AcceptEndListener(cardStackViewItem));
        xAnimator.addUpdateListener(new AcceptUpdateListener(cardStackViewItem));
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Places the card at once, with no animation, and tilts it in proportion to x only: with a 270
     * px limit, x = 135 gives 2.5 degrees and x = -400 gives -5.
     */
    public static void setCardPosition(CardStackViewItem cardStackViewItem, int x, int y) {
        cardStackViewItem.setTranslationX((float) x);
        cardStackViewItem.setTranslationY((float) y);
        cardStackViewItem.setRotation(5.0f * getSignedSwipeFraction(x));
    }

    /**
     * Picks the overlay by the sign of x: likeIcon when x is positive, passIcon otherwise. A null view is
     * skipped.
     */
    public static void updateOverlayAlpha(View likeIcon, View passIcon, int x) {
        boolean toRight = x > 0;
        View shownIcon = toRight ? likeIcon : passIcon;
        if (shownIcon != null) {
            shownIcon.setAlpha(Math.abs(getSignedSwipeFraction(x)));
        }
        // The parameter likeIcon is reused: from here it holds the icon to hide.
        if (toRight) {
            likeIcon = passIcon;
        }
        if (likeIcon != null) {
            likeIcon.setAlpha(0.0f);
        }
    }

    /**
     * Rectangle of the view in window coordinates, shrunk by edgeInset on each side; keepInBounds
     * compares it with the caller's rect.
     */
    public static Rect getInsetBounds(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0] + edgeInset, location[1] + edgeInset, (view.getWidth() + location[0]) - edgeInset, (view.getHeight() + location[1]) - edgeInset);
    }

    // Pins the overlay for the swipe direction inside rect; returns true when it reached the horizontal edge.
    public static boolean keepInBounds(View likeIcon, View passIcon, int offset, Rect rect) {
        float newTranslationX;
        boolean reachedEdge = false;
        // A zero offset leaves both overlays untouched and returns false.
        if (offset != 0) {
            boolean toRight = offset > 0;
            // The parameter passIcon is reused: from here it holds the icon to pin.
            if (toRight) {
                passIcon = likeIcon;
            }
            if (passIcon != null) {
                Rect insetBounds = getInsetBounds(passIcon);
                float translationX = passIcon.getTranslationX();
                float newTranslationY = passIcon.getTranslationY();
                // Right swipe whose inset right edge passes rect.right: shift left by the
                // overshoot, so a right edge of 1100 against 1060 moves the icon 40 px left.
                if (toRight && insetBounds.right >= rect.right) {
                    newTranslationX = translationX + (rect.right - insetBounds.right);
                    reachedEdge = true;
                } else if (toRight || insetBounds.left > rect.left) {
                    newTranslationX = translationX;
                } else {
                    newTranslationX = translationX + (rect.left - insetBounds.left);
                    reachedEdge = true;
                }
                // Vertical clamping works for both directions and never sets reachedEdge; when
                // both edges are out, the top edge wins.
                if (insetBounds.top < rect.top) {
                    newTranslationY += rect.top - insetBounds.top;
                } else if (insetBounds.bottom >= rect.bottom) {
                    newTranslationY += rect.bottom - insetBounds.bottom;
                }
                passIcon.setAlpha(1.0f);
                passIcon.setTranslationX(newTranslationX);
                passIcon.setTranslationY(newTranslationY);
                passIcon.invalidate();
            }
        }
        return reachedEdge;
    }

    /**
     * Fades view to transparent over duration ms and returns the started animator, with
     * animatorListener attached before it starts.
     */
    public static Animator fadeOut(View view, long duration, Animator.AnimatorListener animatorListener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f});
        animator.setDuration(duration);
        animator.addListener(animatorListener);
        animator.start();
        return animator;
    }

    /**
     * Shrinks view to nothing while fading it, accelerating over a fixed 600 ms; the listener sees
     * the end of the whole set.
     */
    public static Animator fadeOutWithScale(View view, Animator.AnimatorListener animatorListener) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{alphaAnimator, scaleXAnimator, scaleYAnimator});
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(600L);
        animatorSet.addListener(animatorListener);
        animatorSet.start();
        return animatorSet;
    }

    // Shifts point to account for a card of size width x height rotated by angle degrees.
    public static void rotatePoint(float angle, int width, int height, int[] point) {
        double sine;
        double cosine;
        // A zero angle or a null point leaves point unchanged.
        if (angle != 0.0f && point != null) {
            // Exactly ±5 degrees, the tilts animateAccept sets, reuse the cached values; each pair
            // equals what the general branch computes from toRadians(-angle).
            if (angle == 5.0f) {
                sine = sinTilt;
                cosine = cosTilt;
            } else if (angle == -5.0f) {
                sine = -sinTilt;
                cosine = cosTilt;
            } else {
                double radians = Math.toRadians(-angle);
                double sin = Math.sin(radians);
                cosine = Math.cos(radians);
                sine = sin;
            }
            // Each coordinate moves by half the gap between rotated and unrotated extents. For a
            // 1000 x 1400 card at 5 degrees, x gains (-87 + 1395 - 1000) / 2, about 154, and y
            // gains about 41, since (-87 - 1395 + 1400) / 2 is about -41.
            point[0] = (int) (point[0] + ((((width * sine) + (height * cosine)) - width) / 2.0d));
            point[1] = (int) (point[1] - ((((width * sine) - (height * cosine)) + height) / 2.0d));
        }
    }

    /**
     * Sums the rotated contributions of width and height. For example, 1000 × 1400 gives
     * about -87 + 1395 = 1307.
     */
    public static int rotatedX(int width, int height) {
        // LayoutMeasureListener stores this as TouchDragListener.dragLimit, the horizontal fly-out
        // target for a swipe that passes the threshold.
        return (int) ((sinTilt * width) + (cosTilt * height));
    }
}
