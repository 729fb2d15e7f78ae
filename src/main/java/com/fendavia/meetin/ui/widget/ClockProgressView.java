/*
 * Draws a white disc with two theme-coloured hands that radiate from its centre, serving as a
 * clock-style busy indicator. start() sets the spinning flag and attaches an endlessly repeating,
 * two-second, linear ClockProgressAnimation. While the flag is set, onDraw places each hand at the
 * angle held in startAngle or endAngle; otherwise it draws a fixed pose. stop() clears the flag
 * and removes the animation.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

public class ClockProgressView extends View
{
    private Paint fillPaint = null;

    private Paint strokePaint = null;

    private RectF bounds = null;

    private boolean spinning = false;

    /**
     * Hand angles are in degrees and are read by onDraw while spinning; 0 points right and,
     * because canvas y grows downward, larger values turn clockwise.
     */
    int endAngle = 0;

    int startAngle = 0;

    int sweepAngle = 0;

    public ClockProgressView(Context context)
    {
        this(context, null);
    }

    public ClockProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(ResourceHelper.getColor(R.color.white));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(ResourceHelper.getColor(R.color.theme_color));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_send_alarm_pointer_width));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The oval's bounds are taken from the view size at the first draw and reused for every
        // later draw.
        if (bounds == null)
        {
            bounds = new RectF();
            bounds.set(0, 0, this.getWidth(), this.getHeight());
        }
        canvas.drawOval(bounds, fillPaint);

        // Each hand runs from the centre for a length equal to the full width, so its far end lies
        // outside the view and is clipped at the edge; for example, width 100 gives centre (50,50)
        // and, at 90 degrees, an end point at (50,150).
        int r = this.getWidth();
        int x = this.getWidth() / 2;
        int y = this.getHeight() / 2;

        if (spinning)
        {
            canvas.drawLine(x, y, (int) (x + r * Math.cos(Math.toRadians(startAngle))), (int) (y + r * Math.sin(Math.toRadians(startAngle))), strokePaint);
            canvas.drawLine(x, y, (int) (x + r * Math.cos(Math.toRadians(endAngle))), (int) (y + r * Math.sin(Math.toRadians(endAngle))), strokePaint);
        }
        else
        {
            // The still pose aims one hand at the top-right corner (r,0) and the other at (2r,r);
            // with width 100 these are (100,0) and (200,100).
            canvas.drawLine(x, y, r, 0, strokePaint);
            canvas.drawLine(x, y, r * 2, r, strokePaint);
        }
        super.onDraw(canvas);
    }

    public void stop()
    {
        spinning = false;
        this.clearAnimation();
    }

    public void start()
    {
        // Checking the flag first keeps repeated calls from stacking a second animation; a repeat
        // count of -1 loops until stop() clears it.
        if (!spinning)
        {
            spinning = true;

            Animation animation = new ClockProgressAnimation(this);
            animation.setAnimationListener(new ClockProgressAnimationListener(this));
            animation.setDuration(2000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(-1);

            this.startAnimation(animation);
        }
    }
}
