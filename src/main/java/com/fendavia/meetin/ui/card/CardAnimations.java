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

/**
 * Static helpers for card swipe motion. The constants are computed once when the class loads, so
 * they keep the screen width of that moment.
 */
public class CardAnimations {
    /**
     * A quarter of the screen width is the distance at which every swipe fraction reaches 1. For
     * example, a 1080 px wide screen gives 270 px.
     */
    private static final int maxSwipeDistance = DeviceInfo.screenWidth() / 4;
    private static final int edgeInset = (int) ViewUtils.dpToPx(20.0f);
    /**
     * Sine and cosine of the fixed -5 degree tilt, precomputed for rotatePoint and rotatedX.
     */
    private static final double sinTilt = Math.sin(Math.toRadians(-5.0));
    private static final double cosTilt = Math.cos(Math.toRadians(-5.0));

    /**
     * Returns a value in [-1, 1] whose sign follows i. For example, with a 270 px limit, -135
     * gives -0.5. Zero and negative offsets take the negative sign.
     */
    private static float getSignedSwipeFraction(int i) {
        return Math.min((float) Math.abs(i) / maxSwipeDistance, 1.0f) * (i > 0 ? 1 : -1);
    }

    public static float getSwipeFraction(CardStackViewItem cardStackViewItem) {
        return getSwipeDistanceFraction((int) cardStackViewItem.getTranslationX(), (int) cardStackViewItem.getTranslationY());
    }

    /**
     * Straight-line distance as a fraction of maxSwipeDistance, capped at 1.
     */
    public static float getSwipeDistanceFraction(int x, int y) {
        return Math.min(((float) Math.sqrt((x * x) + (y * y))) / maxSwipeDistance, 1.0f);
    }

    public static Animator animateCancel(CardStackViewItem cardStackViewItem) {
        Logger.debug("cancel start " + cardStackViewItem);
        int x = (int) cardStackViewItem.getTranslationX();
        int y = (int) cardStackViewItem.getTranslationY();
        // The return duration in ms is the distance in dp plus 150. A card 300 dp away takes 450
        // ms, and a card already at rest still takes 150 ms.
        long duration = (long) (ViewUtils.pxToDp((float) Math.sqrt((x * x) + (y * y))) + 150.0f);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "translationX", new float[]{0.0f});
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "translationY", new float[]{0.0f});
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cardStackViewItem, "rotation", new float[]{0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{xAnimator, yAnimator, rotationAnimator});
        // The overshoot lets the card pass its resting place briefly before it settles.
        animatorSet.setInterpolator(new OvershootInterpolator(1.5f));
        animatorSet.setDuration(duration);
        animatorSet.addListener(new CancelEndListener(cardStackViewItem));
        // Only the X animator reports progress, which is enough because all three animators run
        // together.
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
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AcceptEndListener(cardStackViewItem));
        xAnimator.addUpdateListener(new AcceptUpdateListener(cardStackViewItem));
        animatorSet.start();
        return animatorSet;
    }

    public static void setCardPosition(CardStackViewItem cardStackViewItem, int x, int y) {
        cardStackViewItem.setTranslationX((float) x);
        cardStackViewItem.setTranslationY((float) y);
        // The tilt grows with horizontal offset up to ±5 degrees at maxSwipeDistance.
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
     * Returns the view's window bounds shrunk by 20 dp on every side.
     */
    public static Rect getInsetBounds(View view) {
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        return new Rect(iArr[0] + edgeInset, iArr[1] + edgeInset, (view.getWidth() + iArr[0]) - edgeInset, (view.getHeight() + iArr[1]) - edgeInset);
    }

    // Pins the overlay for the swipe direction inside rect; returns true when it reached the horizontal edge.
    public static boolean keepInBounds(View view, View view2, int i, Rect rect) {
        float translationY;
        boolean z = false;
        // A zero offset moves nothing and returns false.
        if (i != 0) {
            boolean z2 = i > 0;
            if (z2) {
                view2 = view;
            }
            if (view2 != null) {
                Rect insetBounds = getInsetBounds(view2);
                float translationX = view2.getTranslationX();
                float translationY2 = view2.getTranslationY();
                // The overlay is shifted back by exactly the overshoot so its inset edge sits on
                // the matching edge of rect.
                if (z2 && insetBounds.right >= rect.right) {
                    translationY = translationX + (rect.right - insetBounds.right);
                    z = true;
                } else if (z2 || insetBounds.left > rect.left) {
                    translationY = translationX;
                } else {
                    translationY = translationX + (rect.left - insetBounds.left);
                    z = true;
                }
                // The vertical clamp does not affect the return value.
                if (insetBounds.top < rect.top) {
                    translationY2 += rect.top - insetBounds.top;
                } else if (insetBounds.bottom >= rect.bottom) {
                    translationY2 += rect.bottom - insetBounds.bottom;
                }
                view2.setAlpha(1.0f);
                view2.setTranslationX(translationY);
                view2.setTranslationY(translationY2);
                view2.invalidate();
            }
        }
        return z;
    }

    public static Animator fadeOut(View view, long j, Animator.AnimatorListener animatorListener) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f});
        ofFloat.setDuration(j);
        ofFloat.addListener(animatorListener);
        ofFloat.start();
        return ofFloat;
    }

    /**
     * Fades and shrinks the view to nothing over 600 ms, speeding up toward the end.
     */
    public static Animator fadeOutWithScale(View view, Animator.AnimatorListener animatorListener) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0f});
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat3});
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(600L);
        animatorSet.addListener(animatorListener);
        animatorSet.start();
        return animatorSet;
    }

    // Shifts the point in iArr to account for a card of size i x i2 rotated by f degrees.
    public static void rotatePoint(float f, int i, int i2, int[] iArr) {
        double d;
        double cos;
        // A zero angle or a null array leaves the point unchanged.
        if (f != 0.0f && iArr != null) {
            // Exact ±5 values reuse the cached sine and cosine. They give the same result as the
            // general branch without the trig calls.
            if (f == 5.0f) {
                d = sinTilt;
                cos = cosTilt;
            } else if (f == -5.0f) {
                d = -sinTilt;
                cos = cosTilt;
            } else {
                double radians = Math.toRadians(-f);
                double sin = Math.sin(radians);
                cos = Math.cos(radians);
                d = sin;
            }
            // Casting to int truncates toward zero.
            iArr[0] = (int) (iArr[0] + ((((i * d) + (i2 * cos)) - i) / 2.0d));
            iArr[1] = (int) (iArr[1] - ((((i * d) - (i2 * cos)) + i2) / 2.0d));
        }
    }

    /**
     * Sums the rotated contributions of width i and height i2. For example, 1000 × 1400 gives
     * about -87 + 1395 = 1307.
     */
    public static int rotatedX(int i, int i2) {
        return (int) ((sinTilt * i) + (cosTilt * i2));
    }
}
