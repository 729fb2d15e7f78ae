/*
 * Draws the wheel's selection frame as two horizontal lines, one at the top and one at the bottom
 * of the selection bounds. Each line covers the middle two-thirds of the view width, using the
 * wheel's border paint.
 */
package com.lorlerex.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {
    final WheelView wheel;

    WheelDividerDrawable(WheelView w){ this.wheel = w; }

    @Override
    public void draw(Canvas canvas) {
        // 画顶部和底部分割线
        float startX = wheel.viewWidth * 1 / 6;
        // For example, a view width of 600 gives lines running from x 100 to x 500.
        float stopX = wheel.viewWidth * 5 / 6;
        canvas.drawLine(startX, wheel.getSelectionBounds()[0], stopX, wheel.getSelectionBounds()[0], wheel.borderPaint);
        canvas.drawLine(startX, wheel.getSelectionBounds()[1], stopX, wheel.getSelectionBounds()[1], wheel.borderPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
