/*
 * Ring-shaped progress indicator that can also show the percentage as text or fill a pie wedge.
 * The constructor reads colours, sizes, the maximum, the text flag and the style from the
 * roundProgressBar styleable by index. onDraw paints the background ring, the optional percentage
 * and then a progress arc from those values. setProgress and setMax are synchronized with their
 * getters, and setProgress requests a redraw through postInvalidate so it can be called off the UI
 * thread.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fendavia.meetin.ItemStyleables;
import com.fendavia.meetin.R;

import app.base.ResourceHelper;

public class RoundProgressBar extends View
{

    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    /**
     * 圆环的颜色
     */
    private int circleColor;

    /**
     * 圆环进度的颜色
     */
    private int circleProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 是否显示中间的进度
     */
    public boolean showText;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    public RoundProgressBar(Context context)
    {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Attribute indexes: 0 ring colour, 1 progress colour, 2 ring width, 3 text colour, 4 text
        // size, 5 max (default 100), 6 show text (default false), 7 style (default 0); reordering
        // the styleable array changes which value each index returns.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, ItemStyleables.roundProgressBar);
        // 获取自定义属性和默认值
        circleColor = mTypedArray.getColor(0, getResources().getColor(R.color.round_progress_bar_ring_bkg));
        circleProgressColor = mTypedArray.getColor(1, Color.WHITE);
        textColor = mTypedArray.getColor(3, Color.GREEN);
        textSize = mTypedArray.getDimension(4, ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_send_image_progress_text_size));
        roundWidth = mTypedArray.getDimension(2, getResources().getDimensionPixelSize(R.dimen.round_progress_ring_width));
        max = mTypedArray.getInteger(5, 100);
        showText = mTypedArray.getBoolean(6, false);
        style = mTypedArray.getInt(7, 0);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Half the width serves as both the x and y centre, so the drawing assumes a square view.
        // The radius is pulled in by half the ring width to keep the stroke inside the view: width
        // 100 and ring 10 give centre 50 and radius 45, so the stroke spans 40 to 50 from the
        // centre.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        Log.e("log", centre + "");

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // With progress 30 and max 120, this gives 25.
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        // Text is drawn only for style 0, when showText is on and the percentage is above 0;
        // placing the baseline at centre plus half the text size lowers the text to sit near the
        // middle.
        if (showText && percent != 0 && style == 0)
        {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
        }

        /**
         * 画圆弧 ，画圆环的进度
         */

        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(circleProgressColor); // 设置进度的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        // Both styles start at 0 degrees (three o'clock) and sweep clockwise by whole degrees, so
        // progress 30 of 120 sweeps 90. A max of 0 gives no sweep instead of dividing by zero.
        // Style 1 draws a filled wedge to the centre and skips it at progress 0; any other style
        // value draws no arc.
        switch (style)
        {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
        }

    }

    public synchronized int getMax()
    {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max)
    {
        // A negative max throws IllegalArgumentException; 0 is accepted, and onDraw then draws no
        // arc sweep.
        if (max < 0)
        {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress()
    {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress)
    {
        // Negative values throw; values above max are clamped to max, so 150 with max 100 stores
        // 100.
        if (progress < 0)
        {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max)
        {
            progress = max;
        }
        if (progress <= max)
        {
            this.progress = progress;
            postInvalidate();
        }

    }

    public int getCricleColor()
    {
        return circleColor;
    }

    /**
     * These colour and size setters only store the value, which takes effect the next time the
     * view draws.
     */
    public void setCricleColor(int cricleColor)
    {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor()
    {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor)
    {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }

    public float getRoundWidth()
    {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth)
    {
        this.roundWidth = roundWidth;
    }

}
