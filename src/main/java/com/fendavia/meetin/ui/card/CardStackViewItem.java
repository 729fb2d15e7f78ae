/*
 * A single card whose level, from 0 to 2, sets its scale, vertical offset and depth in the stack,
 * and which forwards its drag and animation events to a CardSwipeCallback. Touch dragging is
 * attached through TouchDragListener only while drag is enabled, and flyAway starts the accept
 * animation held in animator, replacing any earlier one.
 */
package com.fendavia.meetin.ui.card;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

import app.util2.Logger;

public class CardStackViewItem extends SpaCardView
{
	/**
	 * -1 lies outside the 0 to 2 range layoutCards produces, so the next setLevel always applies
	 * its transforms.
	 */
	protected float			level			= -1;

	private static final int yOffsetStep = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_y_offset_step);
	private static final int elevationMax = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_elevation_max);
	private static final int elevationStep = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_elevation_step);

	private CardItemEventListener			swipeListener		= null;
	private CardSwipeCallback	animationListener	= null;
	private Animator			animator			= null;

	protected boolean			flying				= false;

	public CardStackViewItem(Context context)
	{
		super(context);
	}

	public CardStackViewItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CardStackViewItem(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setStackPosition(int stackPosition)
	{
	}

	public void applyDragEnabled(boolean enable)
	{
		setEnableDrag(enable);
	}

	public void setEnableDrag(boolean enable)
	{
		// Enabling without a swipe listener leaves the current touch listener unchanged.
		if(enable && swipeListener != null)
		{
			Logger.info("listen " + toString());
			setOnTouchListener(new TouchDragListener(this, swipeListener));
		}
		else if(!enable)
		{
			setOnTouchListener(null);
		}

	}

	public void resetLevel()
	{
		level = -1F;
	}

	protected void setLevel(float level)
	{
		// Example: level 1 gives scale 0.9, a Y offset of one yOffsetStep and depth elevationMax
		// minus one elevationStep, while level 0 restores full size at the top depth. Equal levels
		// are skipped so identical transforms are not set again on every drag frame.
		if (this.level != level)
		{
			this.level = level;

			float cardTopScale = 1F - (0.1F * level);
			float card1_2y = yOffsetStep;

			this.setTranslationY(card1_2y * level);
			this.setTranslationX(0F);

			this.setCardTranslationZ(elevationMax - elevationStep * level);
			this.setRotation(0F);

			this.setScaleX(cardTopScale);
			this.setScaleY(cardTopScale);
		} // else skip update
	}

	void setSwipeListener(CardItemEventListener swipeListener)
	{
		this.swipeListener = swipeListener;
	}

	void setAnimationListener(CardSwipeCallback listener)
	{
		this.animationListener = listener;
	}

	protected void cancelAnimation()
	{
		if (animator != null)
		{
			animator.cancel();
			animator = null;
		}
	}

	protected void startFlyOut(int x, int y)
	{
		CardAnimations.setCardPosition(CardStackViewItem.this, x, y);
	}

	protected void resetPosition()
	{
		// Any running animator is cancelled before the return animation takes its slot, so only
		// one animator is tracked.
		cancelAnimation();
		animator = CardAnimations.animateCancel(this);
	}


	protected void onSwipeProgress(final float fraction)
	{
		if (animationListener != null)
		{
			// Swipe progress reaches the stack as onCardDragged, while onDragProgress reaches it
			// as onCardSnapped.
			animationListener.onCardDragged(CardStackViewItem.this, fraction);
		}
	}

	protected void onAnimationEnd()
	{
		animator = null;

		if (animationListener != null)
		{
			animationListener.onCardReset(CardStackViewItem.this);
		}
	}

	protected void flyAway(int x, int y)
	{
		// no dragger on flying card
		setOnTouchListener(null);
		cancelAnimation();
		animator = CardAnimations.animateAccept(this, x, y);

		flying = true;
	}

	protected void onDragProgress(float fraction)
	{
		if (animationListener != null)
		{
			animationListener.onCardSnapped(CardStackViewItem.this, fraction);
		}
	}

	protected void onSwipeReleased()
	{
		Logger.info("");

		animator = null;
		flying = false;

		if (animationListener != null)
		{
			// A card released to the right of its origin counts as accepted.
			animationListener.onCardSettled(CardStackViewItem.this, getTranslationX() > 0);
		}
	}

	protected long getCancelAnimationDuration() {
		// Falls back to 300 ms when no animator is running.
		return animator != null ? animator.getDuration() : 300;
	}

	public void onDestroy()
	{
		Logger.info("onDestory "+toString());
		// Dropping both listeners stops a destroyed card from calling back into the stack.
		swipeListener = null;
		animationListener = null;
	}
}
