/*
 * Draws a stroked circular progress arc on top of its image, used for the status button of a chat
 * image item.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import app.base.ResourceHelper;
import com.fendavia.meetin.R;

class CircleProgressImageView extends ImageView {

	final ChatImageItemView owner;

	private float progress = 0;
	private Paint paint = null;
	private RectF rect = null;

	public CircleProgressImageView(ChatImageItemView chatImageItemView, Context context) {
		super(context);
		owner =chatImageItemView;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(ResourceHelper.getColor(R.color.chat_conversation_circle_progress_imageview_border_color));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(
				ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_circle_progress_imageview_border_width));

		rect = new RectF();
	}

	public void setProgress(float value) {
		// Values outside 0 to 1 are ignored. A redraw is requested only when the value actually
		// changes.
		if (value < 0 || value > 1) {
			return;
		}
		if (progress != value) {
			progress = value;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The arc is inset by the stroke width on each side so the stroke is not clipped at the
		// view edges.
		rect.set(paint.getStrokeWidth(), paint.getStrokeWidth(), getWidth() - paint.getStrokeWidth(),
				getHeight() - paint.getStrokeWidth());
		// Sweeps clockwise from the 3 o'clock position. A progress of 0.25 draws 90 degrees.
		canvas.drawArc(rect, 0, 360 * progress, false, paint);
	}
}
