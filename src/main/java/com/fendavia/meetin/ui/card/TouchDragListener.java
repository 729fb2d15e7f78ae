/*
 * Turns raw touches on one card into events for a CardItemEventListener. A down event records the
 * touch origin and the card's current translation and stops its animation. Moves past a slop start
 * a drag whose running offset goes to onCardDragged. A release calls settleCard, or counts as a
 * tap if no drag began and the card sits near rest. Layout sizes shared by every instance live in
 * static fields, filled by LayoutMeasureListener, which is registered only while cardBounds is
 * still null.
 */
package com.fendavia.meetin.ui.card;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

import app.util2.Logger;
import app.util2.ViewUtils;

public class TouchDragListener implements View.OnTouchListener {
    /**
     * Slop in px from a dimension resource: a resting card starts dragging only beyond it, and a
     * release counts as a tap only while the card is within it of rest.
     */
    private static final int minMoveDistance = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_move_min_dp);
    /**
     * Shared by every card and written by LayoutMeasureListener; cardBounds stays null and the
     * ints stay 0 until the first layout pass.
     */
    static Rect cardBounds = null;
    static int dragLimit = 0;
    static int parentWidth = 0;
    /**
     * Fraction of parentWidth a drag must pass to fly out: with a 1080 px parent, beyond 216 px
     * either way.
     */
    private static float swipeThreshold = 0.2f;
    private CardItemEventListener callback;
    final CardStackViewItem card;
    /**
     * Touch origin, -1 when no gesture is active; updateDrag logs an error and returns while
     * either is -1.
     */
    private int downX = -1;
    private int downY = -1;
    /**
     * Pointer id driving the gesture, -1 when none; up and move events without one return false.
     */
    private int activePointerId = -1;
    protected boolean isDragging = false;
    private int dragX;
    private int dragY;

    public TouchDragListener(CardStackViewItem cardStackViewItem, CardItemEventListener cardItemEventListener) {
        this.card = cardStackViewItem;
        this.callback = cardItemEventListener;
        if (cardBounds == null) {
            ViewUtils.addLayoutListener(cardStackViewItem, new LayoutMeasureListener(this));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = motionEvent.getPointerId(0);
                beginDrag((int) motionEvent.getX(0), (int) motionEvent.getY(0));
                // Keeps the parent from intercepting the rest of this gesture; it is allowed again
                // when the drag ends.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.activePointerId != -1) {
                    this.activePointerId = -1;
                    endDrag();
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                if (this.activePointerId != -1) {
                    int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    updateDrag((int) motionEvent.getX(pointerIndex), (int) motionEvent.getY(pointerIndex));
                    break;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_POINTER_UP:
                int upIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (motionEvent.getPointerId(upIndex) == this.activePointerId) {
                    this.activePointerId = -1;
                    // Hand the drag over to another pointer that is still on the card.
                    for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                        if (i != upIndex) {
                            int pointerId = motionEvent.getPointerId(i);
                            int x = (int) motionEvent.getX(i);
                            int y = (int) motionEvent.getY(i);
                            // Pointer positions are relative to the card, so adding cardBounds'
                            // top-left tests them against the card's laid-out area; this relies on
                            // a layout pass having set cardBounds.
                            if (cardBounds.contains(cardBounds.left + x, cardBounds.top + y)) {
                                this.activePointerId = pointerId;
                                // The new pointer becomes the origin while the card keeps its
                                // current offset, so the card does not jump.
                                beginDrag(x, y);
                                break;
                            }
                        }
                    }
                    // No other pointer lies on the card, so the gesture ends as if the last finger
                    // had lifted.
                    if (this.activePointerId == -1) {
                        endDrag();
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * dragX and dragY start from wherever the card currently sits, so a card caught mid-animation
     * continues from there.
     */
    private void beginDrag(int x, int y) {
        this.downX = x;
        this.downY = y;
        this.dragX = (int) this.card.getTranslationX();
        this.dragY = (int) this.card.getTranslationY();
        this.card.cancelAnimation();
    }

    /**
     * A drag is settled; otherwise a card within the slop of rest on both axes is reported as a
     * tap through onCardRejected. The origin is reset either way.
     */
    private void endDrag() {
        if (this.isDragging) {
            settleCard(false);
        } else if (this.callback != null && Math.abs(this.dragX) < minMoveDistance && Math.abs(this.dragY) < minMoveDistance) {
            this.callback.onCardRejected(this.card);
        }
        this.downX = -1;
        this.downY = -1;
    }

    private void updateDrag(int x, int y) {
        if (this.downX == -1 || this.downY == -1) {
            Logger.error("Something impossible!");
            return;
        }
        int deltaX = x - this.downX;
        int deltaY = y - this.downY;
        // The offset from the touch origin is added to dragX and dragY below.
        if (this.isDragging) {
            y = deltaY;
            x = deltaX;
        } else if (this.dragX == 0 && this.dragY == 0) {
            if (Math.abs(deltaX) <= minMoveDistance && Math.abs(deltaY) <= minMoveDistance) {
                x = 0;
                y = 0;
            } else {
                this.isDragging = true;
                // Move the touch origin by at most the slop so the card does not jump.
                this.downX = (deltaX > 0 ? Math.min(deltaX, minMoveDistance) : Math.max(deltaX, -minMoveDistance)) + this.downX;
                this.downY = (deltaY > 0 ? Math.min(deltaY, minMoveDistance) : Math.max(deltaY, -minMoveDistance)) + this.downY;
                // With a 24 px slop and a move of (40, -10), the origin shifts by (24, -10),
                // leaving (16, 0) as the first offset.
                x = x - this.downX;
                y = y - this.downY;
                Logger.info("start drag from still status");
            }
        } else {
            // Card already displaced, as after an interrupted animation: any move starts dragging
            // at once, with no slop.
            this.isDragging = true;
            y = deltaY;
            x = deltaX;
            Logger.info("start drag from animation status");
        }
        this.dragX += x;
        this.dragY += y;
        if (this.callback != null) {
            this.callback.onCardDragged(this.card, this.dragX, this.dragY);
        }
    }

    /**
     * Acts only while dragging and clears the flag first, so repeated calls do nothing. When forceAccept is
     * true, the card is accepted whatever its offset. Otherwise a drag past the threshold flies
     * out to ±dragLimit, and anything shorter is accepted.
     */
    protected void settleCard(boolean forceAccept) {
        if (this.isDragging) {
            this.isDragging = false;
            if (forceAccept) {
                if (this.callback != null) {
                    this.callback.onCardAccepted(this.card);
                }
            } else if (isSwipedRight()) {
                if (this.callback != null) {
                    this.callback.onCardRestored(this.card, dragLimit, projectExitY(dragLimit));
                }
            } else if (isSwipedLeft()) {
                if (this.callback != null) {
                    this.callback.onCardRestored(this.card, -dragLimit, projectExitY(-dragLimit));
                }
            } else if (this.callback != null) {
                this.callback.onCardAccepted(this.card);
            }
        }
    }

    private boolean isSwipedLeft() {
        // Strict comparison: with a 1080 px parent, dragX must be below -216 here or above 216 in
        // isSwipedRight.
        return ((float) this.dragX) < ((float) (-parentWidth)) * swipeThreshold;
    }

    private boolean isSwipedRight() {
        return ((float) this.dragX) > ((float) parentWidth) * swipeThreshold;
    }

    // Extends the line from the origin through the current drag offset to x = exitX.
    private int projectExitY(int exitX) {
        // The line through the origin and the drag offset is extended to x = exitX. For example, a
        // drag of (200, 50) with exitX = 1300 gives 325.
        LinearFit linearFit = new LinearFit(new float[]{0.0f, (float) this.dragX}, new float[]{0.0f, (float) this.dragY});
        return (int) (linearFit.slope() * ((float) exitX) + linearFit.intercept());
    }
}
