/*
 * Draws its image as a circle, rounded rectangle, plain rectangle or with a separate radius per
 * corner, with an optional border and a mask color painted over the shape. Image setters and size
 * changes turn the drawable into a bitmap and call updateCornerRects, which lays out four corner
 * rectangles and rebuilds a center-crop BitmapShader on imagePaint; onDraw then picks a shape from
 * the four radii and fills it with that paint. Scale type stays center-crop because the shader
 * reproduces that scaling.
 */
package com.lorlerex.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.resources.ErrorReporter;

import app.base.BaseEngine;

import app.util2.Logger;

/**
 * 圆角,圆形,矩形 imageview
 */
public class RoundCornerImageView extends ImageView {

	// constant----------
	private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
	/**
	 * Config for bitmaps rendered from drawables that are not a BitmapDrawable.
	 */
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	// Drawing attributes------------
	private final RectF bounds = new RectF();
	/**
	 * Quarter regions for per-corner drawing; each reaches past the view's center so neighbours
	 * overlap, and all equal bounds when radii are uniform.
	 */
	private final RectF topLeftRect = new RectF();
	private final RectF topRightRect = new RectF();
	private final RectF bottomRightRect = new RectF();
	private final RectF bottomLeftRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	/**
	 * Holds the BitmapShader built in updateShader, so every shape drawn with it shows the
	 * center-cropped image.
	 */
	private final Paint imagePaint = new Paint();
	private Paint borderPaint;
	private Paint maskPaint;
	protected Bitmap bitmap;
	/**
	 * All four at Integer.MAX_VALUE, the default, draws a circle; all at 0 leaves drawing to
	 * ImageView.
	 */
	protected int topLeftRadius = Integer.MAX_VALUE;
	protected int topRightRadius = Integer.MAX_VALUE;
	protected int bottomLeftRadius = Integer.MAX_VALUE;
	protected int bottomRightRadius = Integer.MAX_VALUE;
	private int borderWidth = 0;
	private int borderColor = 0;
	private int maskColor = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;

	public RoundCornerImageView(Context context) {
		this(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		Logger.log("");
		// Center-crop matches the scaling updateShader applies to the bitmap.
		super.setScaleType(SCALE_TYPE);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);

		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);

		imagePaint.setAntiAlias(true);
		updateCornerRects();
	}

	/**
	 * Applies one value to every corner: 0 gives a plain rectangle, Integer.MAX_VALUE a circle,
	 * anything else a rounded rectangle.
	 */
	public void setRoundRadius(int diameter) {
		setRoundRadii(diameter, diameter, diameter, diameter);
	}

	public void resetRoundRadius() {
		setRoundRadii(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void setRoundRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
		// Recomputes the corner rects for the new radii and redraws.
		if (topLeftRadius != topLeft || topRightRadius != topRight || bottomLeftRadius != bottomLeft || bottomRightRadius != bottomRight) {
			topLeftRadius = topLeft;
			topRightRadius = topRight;
			bottomRightRadius = bottomRight;
			bottomLeftRadius = bottomLeft;
			updateCornerRects();
			invalidate();
		}
	}

	public void setBorderWidth(int width) {
		if (borderWidth != width) {
			// Negative widths are stored as 0, which onDraw treats as no border.
			borderWidth = width > 0 ? width : 0;
			borderPaint.setStrokeWidth(width);
			invalidate();
		}
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderColor(int color) {
		if (borderColor != color) {
			borderColor = color;
			borderPaint.setColor(borderColor);
			invalidate();
		}
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setMaskColor(int color) {
		if (maskColor != color) {
			maskColor = color;
			maskPaint.setColor(maskColor);
			invalidate();
		}
	}

	@Override
	public ScaleType getScaleType() {
		return SCALE_TYPE;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Any other type is reported and then ignored; center-crop is always reapplied because
		// updateShader assumes it.
		if (scaleType != SCALE_TYPE) {
			ErrorReporter.getInstance().report(String.format("ScaleType %s not supported.", scaleType));
			Logger.log(new Exception());
		}
		super.setScaleType(SCALE_TYPE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean isUniformRadius = isUniformRadius();
		// All corners 0: ImageView draws the image itself and only the border and mask rectangles
		// are added over bounds.
		if (isUniformRadius && topLeftRadius == 0) {
			super.onDraw(canvas);

			if (borderColor != Color.TRANSPARENT && borderWidth > 0) {
				canvas.drawRect(bounds, borderPaint);
			}

			if (maskColor != Color.TRANSPARENT) {
				canvas.drawRect(bounds, maskPaint);
			}
		} else {
			Drawable drawable = getDrawable();
			// Without a drawable nothing is drawn, not even border or mask.
			if (drawable == null) {
				return;
			}

			if (isUniformRadius && topLeftRadius == Integer.MAX_VALUE) {
				final int smallSide = Math.min(viewWidth, viewHeight);
				canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, smallSide / 2.0f, imagePaint);

				if (borderColor != Color.TRANSPARENT && borderWidth > 0) {
					// Radius is pulled in by half the stroke so the whole stroke stays inside the
					// circle: side 100 and width 4 give radius 48, covering 46 to 50.
					canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, (smallSide - borderWidth) / 2.0f, borderPaint);
				}

				if (maskColor != Color.TRANSPARENT) {
					canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, smallSide / 2.0f, maskPaint);
				}
			} else if (isUniformRadius && topLeftRadius > 0) {
				canvas.drawRoundRect(bounds, topLeftRadius, topLeftRadius, imagePaint);

				if (borderColor != Color.TRANSPARENT && borderWidth > 0) {
					canvas.drawRoundRect(bounds, topLeftRadius, topLeftRadius, borderPaint);
				}

				if (maskColor != Color.TRANSPARENT) {
					canvas.drawRoundRect(bounds, topLeftRadius, topLeftRadius, maskPaint);
				}
			} else {
				// Per-corner drawing needs the shader built from a bitmap; without one nothing is
				// drawn.
				if (bitmap == null) {
					return;
				}

				// Each quarter is rounded with its own radius and extends past the center by the
				// neighbouring radii, so together the four overlapping shapes cover the view.
				drawCorner(canvas, topLeftRect, topLeftRadius);
				drawCorner(canvas, topRightRect, topRightRadius);
				drawCorner(canvas, bottomRightRect, bottomRightRadius);
				drawCorner(canvas, bottomLeftRect, bottomLeftRadius);
			}
		}
	}

	protected void drawCorner(Canvas canvas, RectF bounds, int radius) {
		// Zero radius uses a plain rectangle for a square corner.
		if (radius == 0) {
			canvas.drawRect(bounds, imagePaint);
		} else {
			canvas.drawRoundRect(bounds, radius, radius, imagePaint);
		}

		if (maskColor != Color.TRANSPARENT) {
			if (radius == 0) {
				canvas.drawRect(bounds, maskPaint);
			} else {
				canvas.drawRoundRect(bounds, radius, radius, maskPaint);
			}
		}
	}

	/**
	 * True when all four radii are equal, which routes onDraw to the single-shape paths.
	 */
	public boolean isUniformRadius() {
		return topLeftRadius == topRightRadius && topLeftRadius == bottomRightRadius && topLeftRadius == bottomLeftRadius;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Logger.log("");
		// Shape and shader scale depend on the view size, so both are rebuilt.
		viewWidth = w;
		viewHeight = h;
		updateCornerRects();
	}

	public Bitmap getImageBitmap() {
		return bitmap;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = toBitmap(drawable);
		updateCornerRects();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = toBitmap(getDrawable());
		updateCornerRects();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		bitmap = toBitmap(getDrawable());
		updateCornerRects();
	}

	/**
	 * Uses a BitmapDrawable's bitmap directly; any other drawable is rendered into a new ARGB_8888
	 * bitmap at its intrinsic size.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					int width = drawable.getIntrinsicWidth();
					// Drawables that report a non-positive intrinsic size, such as -1, get a 2 by
					// 2 bitmap.
					width = width <= 0 ? 2 : width;
					int height = drawable.getIntrinsicHeight();
					height = height <= 0 ? 2 : height;
					Bitmap created = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
					Canvas canvas = new Canvas(created);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
					bitmap = created;
				} catch (OutOfMemoryError e) {
					BaseEngine.getInstance().onOutOfMemory(e);
				}
			}
		}
		return bitmap;
	}

	private void updateCornerRects() {
		// Without a bitmap, the rects and shader keep their previous state. While the superclass
		// constructor runs, the fields are not yet set; init() recomputes afterwards.
		if (bitmap == null || bounds == null) {
			return;
		}

		bounds.set(0, 0, viewWidth, viewHeight);
		if (isUniformRadius()) {
			topLeftRect.set(bounds);
			topRightRect.set(bounds);
			bottomRightRect.set(bounds);
			bottomLeftRect.set(bounds);
		} else {
			// Integer division: width 201 gives 100. Example, view 200x100 with radii TL 10, TR
			// 20, BR 0, BL 5: topLeft (0,0,120,55), topRight (90,0,200,50), bottomRight
			// (95,30,200,100), bottomLeft (0,40,100,100).
			float halfWidth = viewWidth / 2;
			float halfHeight = viewHeight / 2;
			topLeftRect.set(0, 0, halfWidth + topRightRadius, halfHeight + bottomLeftRadius);
			topRightRect.set(halfWidth - topLeftRadius, 0, viewWidth, halfHeight + bottomRightRadius);
			bottomRightRect.set(halfWidth - bottomLeftRadius, halfHeight - topRightRadius, viewWidth, viewHeight);
			bottomLeftRect.set(0, halfHeight - topLeftRadius, halfWidth + bottomRightRadius, viewHeight);
		}

		updateShader();
		invalidate();
	}

	private void updateShader() {
		float bitmapWidth = bitmap.getWidth();
		float bitmapHeight = bitmap.getHeight();
		float scale;
		float dx = 0;
		float dy = 0;

		// center-crop: scale by the side that needs the larger factor, center the other
		if (viewHeight * bitmapWidth > viewWidth * bitmapHeight) {
			// Example: a 200x100 bitmap in a 100x100 view takes this branch with scale 1 and dx
			// -50, so the middle 100 columns show.
			scale = viewHeight / bitmapHeight;
			dx = (viewWidth - bitmapWidth * scale) * 0.5f;
		} else {
			scale = viewWidth / bitmapWidth;
			dy = (viewHeight - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.reset();
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
		BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapShader.setLocalMatrix(shaderMatrix);
		imagePaint.setShader(bitmapShader);
	}

}
