/*
 * Global layout listener that builds a ShiningTextView's shine paint and rect, applies its
 * typeface, and then starts the shine animation.
 */
package com.fendavia.meetin.ui.widget;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;

class ShiningLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShiningTextView view;

    ShiningLayoutListener(ShiningTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
            view.shinePaint = new Paint();
            view.shinePaint.setAntiAlias(true);
            // Mode 0 uses SRC_ATOP, which paints the shine over existing pixels and keeps them.
            // Other modes use SRC_IN, which keeps only the shine where pixels exist.
            view.shinePaint
                    .setXfermode(new PorterDuffXfermode(view.shineMode == 0 ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.SRC_IN));
            // A software layer gives the transfer mode an offscreen buffer to composite against.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.shineRect = new RectF();
            view.applyTypeface();
            // Started last, once the paint, rect and typeface are ready.
            view.startShineAnimation();
    }
}
