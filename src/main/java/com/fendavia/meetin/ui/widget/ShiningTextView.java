/*
 * Text view that sweeps a highlight band across its text. A layout listener is registered at
 * construction. applyTypeface builds the band bitmap at half the view width from a light or dark
 * drawable chosen by shineMode, and startShineAnimation runs a repeating ShiningAnimation sized to
 * that bitmap. While shining, once the bitmap exists, onDraw renders the text into an offscreen
 * layer and composites the band over it at shineOffset.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;

import app.util2.BitmapUtils;
import app.util2.ViewUtils;

/** 
 * 文字高光Label UI组件
 */ 
public class ShiningTextView extends SpaTextView {
	
	Paint shinePaint;
	int shineOffset = 0;
	RectF shineRect;
	private boolean shining = false;
	private Bitmap shineMask;
	byte shineDirection = 0;
	byte shineMode = 0;
	private Animation shineAnimation;

	public ShiningTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerShineListener();
	}

	public ShiningTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerShineListener();
	}

	private void registerShineListener() {
		ViewUtils.addLayoutListener(this, new ShiningLayoutListener(this));
	}

	public boolean applyTypeface() {
		// Returns false when no bitmap could be built; onDraw then falls back to plain text.
		int shineWidth = getWidth() / 2;
		int bitmapResourceId = shineMode == 0 ? R.drawable.shining_text_mask_light : R.drawable.shining_text_mask_dark;
		Drawable shineMaskDrawable = this.getResources().getDrawable(bitmapResourceId);
		shineMask = BitmapUtils.drawableToBitmap(shineMaskDrawable, shineWidth, getHeight());
		return shineMask != null;
	}
	
	final void startShineAnimation() {
		// shineMask must already exist, because the animation is built from its width; each cycle
		// lasts 2.5 seconds and repeats until cleared.
		shineAnimation = new ShiningAnimation(this, this, shineMask.getWidth());
		shineAnimation.setDuration(2500);
		shineAnimation.setRepeatCount(-1);
		this.startAnimation(shineAnimation);
	}
	
	@Override
	protected void onAttachedToWindow() {
		// A view that is re-attached with its shining flag set starts the shine again.
		if (shining) {
			startShining();
		}
		super.onAttachedToWindow();
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.getVisibility() != VISIBLE)
			return;

		if (shining && shineMask != null) {
			// Drawing the text and the band into a separate layer confines the paint's transfer
			// mode to the text pixels in that layer, and restoreToCount then merges the result
			// onto the canvas; shineRect must already exist at this point.
			int layerId = canvas.saveLayerAlpha(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), 0xFF, 4);

			super.onDraw(canvas);

			shineRect.set(shineOffset, 0, shineOffset + shineMask.getWidth(), canvas.getHeight());
			
			// shineRect 区域内文字部分区域将显示 shineMask 颜色
			canvas.drawBitmap(shineMask, null, shineRect, shinePaint);
			canvas.restoreToCount(layerId);
		} else {
			super.onDraw(canvas);
		}
	}

	public void startShining() {
		shining = true;
		// Until an animation has been created, this only requests a redraw; afterwards it restarts
		// the existing animation.
		if (shineAnimation == null) {
			invalidate();
		} else {
			this.startAnimation(shineAnimation);
		} 
	}

	public void setShineDeriction(byte shineDirection) {
		this.shineDirection = shineDirection;
	}

	public void setShineMode(byte shineMode) {
		if (this.shineMode != shineMode) {
			this.shineMode = shineMode;
			// Mode 0 uses SRC_ATOP and any other mode uses SRC_IN; the paint and mask are updated
			// only when a mask already exists, and the mask is then rebuilt from the matching
			// drawable.
			if (shineMask != null) {
				PorterDuff.Mode mode = (this.shineMode == 0) ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.SRC_IN;
				shinePaint.setXfermode(new PorterDuffXfermode(mode));
				applyTypeface();
			}
		}
	}

}
