/*
 * Shows a rounded, bordered image with a badge and loads it by path through the app image loader,
 * skipping a load when the requested path equals the one stored by setPath. Each load first
 * cancels the pending request for the inner image view. Detaching from the window cancels too and
 * clears the stored path, so the same path loads again later. showLoading runs a colour transition
 * whose frames arrive through onColorChanged and are written to the border, and hideLoading
 * cancels it.
 */
package com.fendavia.meetin.ui.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import app.ui.animation.ColorListener;
import app.ui.animation.ColorTransitionAnimation;

import app.base.ResourceHelper;

import com.lorlerex.ui.badge.BadgeImageView;
import com.fendavia.meetin.R;

import app.imageloader.ImageLoadingListener;

import imageconfig.ImageLoadEngine;

import app.resources.BadgeResStyleable;

import app.util2.Logger;

public class AvatarView extends BadgeImageView implements ColorListener
{
	/**
	 * Target size for loadImageSized; zero or below means no explicit size, so the layout width or
	 * an unsized load is used instead.
	 */
	private float						thumbnailSize	= -1F;
	private ColorTransitionAnimation	loadingAnimation	= null;

	/**
	 * Border colour read before the loading animation starts and used as the animation's end
	 * colour.
	 */
	private int							savedBorderColor;

	public AvatarView(Context context)
	{
		super(context);
		initFromAttributes(null);
	}

	public AvatarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFromAttributes(attrs);
	}

	public AvatarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFromAttributes(attrs);
	}

	private void initFromAttributes(AttributeSet attrs)
	{
		getImageView().setRoundRadius(ResourceHelper.getDimensionPixelSize(R.dimen.avatar_corner_radius));
		getImageView().setBorderWidth(ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px));
		getImageView().setBorderColor(ResourceHelper.getColor(R.color.register_avatar_border_color));

		setBadgeTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.chat_group_item_badge_textsize));
		setImageGravity(Gravity.CENTER);
		setBadgeTextGravity(Gravity.TOP | Gravity.RIGHT);

		TypedArray a = getContext().obtainStyledAttributes(attrs, BadgeResStyleable.badgeView);

		// show the placeholder color when no image resource is set in the layout
		int ir = a.getResourceId(2, -1);
		// When index 2 of the styleable holds no resource id, -1 comes back and the placeholder
		// colour is shown until a load replaces it.
		if(ir == -1){
			getImageView().setImageResource(R.color.image_loading_or_fail_color);
		}

		// A TypedArray must be recycled once read.
		a.recycle();
	}

	public void loadImage(final String imagePath, ImageLoadingListener listCuster)
	{
		// need reload. (do not load current image if is editing mode.)
		if(imagePath == null && getPath() != null || imagePath != null && !imagePath.equals(getPath()) && !isInEditMode())
		{
			// Because && binds tighter than ||, the edit-mode check only applies when a non-null
			// path differs; a null path after a stored one always takes this branch. cancelLoad
			// runs before setPath because it resets the stored path to null.
			cancelLoad();
			setPath(imagePath);
			com.fendavia.meetin.utils.ImageLoader.loadImageNoCache(imagePath, getImageView(), listCuster);
		}
	}

	public void loadImageSized(final String imagePath, ImageLoadingListener loadingListener)
	{

		if(imagePath == null && getPath() != null || imagePath != null && !imagePath.equals(getPath()))
		{
			cancelLoad();
			setPath(imagePath);

			// Size priority is an explicit thumbnailSize above zero, then a positive layout width
			// in pixels, then an unsized load; MATCH_PARENT and WRAP_CONTENT widths are negative
			// and fall through.
			if(thumbnailSize > 0)
			{
				com.fendavia.meetin.utils.ImageLoader.loadImageWithSize(imagePath, thumbnailSize, getImageView(), loadingListener);
			}
			else if(getLayoutParams() != null && getLayoutParams().width > 0)
			{
				com.fendavia.meetin.utils.ImageLoader.loadImageWithSize(imagePath, getLayoutParams().width, getImageView(), loadingListener);
			}
			else
			{
				com.fendavia.meetin.utils.ImageLoader.loadImage(imagePath, getImageView(), loadingListener);
			}
		}else if(imagePath == null && getImageView().getDrawable() == null)
		{
			// The same null path arrived again with nothing displayed, so the placeholder colour
			// is used rather than leaving the view blank.
			getImageView().setImageResource(R.color.image_loading_or_fail_color);
		}
	}

	public void cancelLoad()
	{
		Logger.info("cancel load image:" + getPath());
		// Clearing the path makes the next load of the same path go through instead of being
		// skipped as a duplicate.
		setPath(null);
		if(getImageView() != null && !isInEditMode())
		{
			ImageLoadEngine.getInstance().cancelDisplay(getImageView());
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		cancelLoad();
		super.onDetachedFromWindow();
	}

	public void setThumbnailSize(float thumbnailSize)
	{
		this.thumbnailSize = thumbnailSize;
	}

	public void showLoading(){

		// Only starts when nothing is running; otherwise the saved colour would be taken
		// mid-animation and the border would settle on that intermediate colour.
		if(loadingAnimation == null || !loadingAnimation.isAnimating()) {
			savedBorderColor = getImageView().getBorderColor();
			loadingAnimation = new ColorTransitionAnimation(this, ResourceHelper.getColor(R.color.text_warning_color), savedBorderColor);
			loadingAnimation.attachEndListener();
			startAnimation(loadingAnimation);
			//animate boder color
		}
	}

	@Override
	public void onColorChanged(int color)
	{
		// Each animation frame writes its interpolated colour straight to the border.
		getImageView().setBorderColor(color);
	}

	public void hideLoading()
	{
		if(loadingAnimation!=null)
			loadingAnimation.cancel();
	}
}
