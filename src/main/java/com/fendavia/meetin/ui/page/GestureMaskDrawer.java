/*
 * Draws a fading mask drawable over the area a page uncovers while GestureViewFlipper animates or
 * is dragged. attach makes it the progress listener of the mask-bearing PageAnimation types.
 * onProgress maps the 0–1 animation value into progress (horizontal types) or vProgress (vertical
 * types) and invalidates the flipper, whose dispatchDraw then calls draw. During a drag the
 * flipper feeds progress through setProgress, which also fixes the start point for the snap types
 * 15 and 18.
 */
package com.fendavia.meetin.ui.page;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

public class GestureMaskDrawer implements ProgressListener {
    private final GestureViewFlipper flipper;
    private byte mode = 0;
    private boolean disabled = false;
    /**
     * Size is read once, when the flipper lazily creates this drawer for its first animation.
     */
    private final int height;
    private final int width;
    private Drawable mask = null;

    public GestureMaskDrawer(GestureViewFlipper flipper) {
        this.flipper = flipper;
        this.height = flipper.getHeight();
        this.width = flipper.getWidth();
    }

    /**
     * The drawable is loaded on the first attach; types not listed leave the earlier mode in place
     * and get no progress updates.
     */
    public void attach(PageAnimation anim) {
        final byte type = anim.getType();
        if (mask == null)
            mask = ResourceHelper.getDrawable(R.drawable.gesture_view_flipper_mask);
        if (type == 1 || type == 4
                || type == 9
                || type == 10
                || type == 11
                || type == 12
                || type == 15
                || type == 18) {
            mode = type;
            anim.setProgressListener(this);
        }
    }

    @Override
    public void onProgress(float value) {
        if (!disabled) {
            switch (mode) {
                case 1:
                    progress = 1 - value;
                    break;
                case 4:
                    progress = value;
                    break;
                case 9:
                case 12:
                    vProgress = 1 - value;
                    break;
                case 10:
                case 11:
                    vProgress = value;
                    break;
                case 15:
                    // Example: after a drag to startProgress 0.4, type 15 at value 0.5 gives 0.2
                    // and ends at 0, while type 18 gives 0.4 + 0.6 × 0.5 = 0.7 and ends at 1.
                    progress = startProgress - startProgress * value;
                    break;
                case 18:
                    progress = startProgress + (1 - startProgress) * value;
                    break;
            }
            flipper.invalidate();
        }
    }

    private float progress = 0;
    private float vProgress = 0;

    public void draw(Canvas canvas) {
        if (!disabled && mask != null) {
            // While dragging, the horizontal form is used whatever mode the last animation left.
            // The mask spans from the left edge to the moving page: at progress 0.25 on a width of
            // 1080 it is 270 pixels wide with alpha 191.
            if (flipper.isDragging()) {
                mask.setAlpha((int) ((1 - progress) * 255));
                mask.setBounds(0, 0, (int) (progress * width), height);
                mask.draw(canvas);
            } else {
                switch (mode) {
                    case 1:
                    case 4:
                    case 15:
                    case 18:
                        mask.setAlpha((int) ((1 - progress) * 255));
                        mask.setBounds(0, 0, (int) (progress * width), height);
                        mask.draw(canvas);
                        break;
                    case 9:
                    case 10:
                        mask.setAlpha((int) ((1 - vProgress) * 255));
                        int saveCount = canvas.save();
                        // A quarter turn clockwise plus the shift by the width lays the drawable's
                        // horizontal span downward from the top edge, so the mask covers the full
                        // width and the top vProgress × height.
                        canvas.rotate(90);
                        canvas.translate(0, -width);
                        mask.setBounds(0, 0, (int) (vProgress * height), width);
                        mask.draw(canvas);
                        canvas.restoreToCount(saveCount);
                        break;
                    case 11:
                    case 12:
                        mask.setAlpha((int) (vProgress * 255));
                        saveCount = canvas.save();
                        // The opposite turn with a shift by the height anchors the mask to the
                        // bottom edge, covering the bottom (1 − vProgress) × height.
                        canvas.rotate(-90);
                        canvas.translate(-height, 0);
                        mask.setBounds(0, 0, (int) ((1 - vProgress) * height), width);
                        mask.draw(canvas);
                        canvas.restoreToCount(saveCount);
                        break;
                }
            }
        }
    }

    private float startProgress = 0;

    public void setProgress(float progress) {
        this.progress = progress;
        this.startProgress = this.progress;
    }
}
