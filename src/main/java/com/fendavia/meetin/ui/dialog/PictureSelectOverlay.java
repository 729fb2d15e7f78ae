/*
 * An ImageView that marks itself as selected. When it is selected and the owning ChoosePictureView
 * has multiSelect on, onDraw paints a border over the whole view and a select icon in its
 * bottom-right corner. setPictureSelected triggers a redraw only when the state actually changes.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

class PictureSelectOverlay extends ImageView {
	private Paint borderPaint = null;
	private Paint bitmapPaint = null;
	private Bitmap selectIcon = null;

	private Rect bounds = null;

	private boolean selected = false;

	final ChoosePictureView pictureView;

	public PictureSelectOverlay(ChoosePictureView pictureView, Context context) {
		super(context);
		this.pictureView = pictureView;

		this.borderPaint = new Paint();
		this.borderPaint.setAntiAlias(true);
		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.borderPaint.setColor(ResourceHelper
				.getColor(R.color.choose_picture_view_select_image_border_bkg));
		this.borderPaint
				.setStrokeWidth(ResourceHelper
						.getDimensionPixelSize(R.dimen.picture_item_select_border_width));

		this.bounds = new Rect();
		this.bitmapPaint = new Paint();
	}

	public void setPictureSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			// The view requests a new layout and a redraw so that the overlay appears or
			// disappears at once.
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!this.selected) {
			return;
		}

		// When multiSelect is off, a selected picture looks the same as an unselected one.
		if (this.pictureView.multiSelect) {
			bounds.set(0, 0, getWidth(), getHeight());
			
			// The icon is decoded the first time it is needed and then reused for later draws.
			if (this.selectIcon == null) {
				this.selectIcon = BitmapFactory.decodeResource(getResources(),
						R.drawable.choose_pic_select_icon);
			}
			
			// Border around the picture and the select icon in the bottom-right corner
			canvas.drawRect(bounds, this.borderPaint);
			// The icon's top-left corner is the view size minus the icon size: in a 200x200 view a
			// 48x48 icon is drawn at (152,152). The border stroke is centred on the view edge, so
			// about half of its width falls outside the view.
			canvas.drawBitmap(this.selectIcon, this.getWidth()
					- this.selectIcon.getWidth(), this.getHeight()
					- this.selectIcon.getHeight(), this.bitmapPaint);
			
		}

	}

}
