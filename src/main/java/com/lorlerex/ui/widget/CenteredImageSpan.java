/*
 * Image span that centres its drawable vertically on the text line: getSize shapes the line's font
 * metrics around the drawable's height and returns its width, and draw shifts the drawable to the
 * middle of the line box.
 */
package com.lorlerex.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Drawable b) {
		super(b);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = this.getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// Example: a 40px drawable with 20px font height gives ascent -25 and descent 15, a
			// 40px line whose middle is 5px above the baseline.
			int top = (drHeight / 2) - (fontHeight / 4);
			int bottom = (drHeight / 2) + (fontHeight / 4);
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = this.getDrawable();
		canvas.save();
		Rect rect = b.getBounds();
		canvas.translate(x, top + ((bottom - top) - rect.bottom) / 2);
		b.draw(canvas);
		canvas.restore();
	}

}
