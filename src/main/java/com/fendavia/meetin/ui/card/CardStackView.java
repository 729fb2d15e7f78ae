/*
 * Lays out up to four adapter views as a stack of cards, with the first entry in visibleCards
 * drawn on top. Cards move between three lists: visibleCards, flyingCards while a swipe animation
 * runs, and recycledCards once it ends, from which the adapter may reuse a view. Cards report
 * drag, snap, reset and settle events back through CardSwipeCallback, and each event recomputes
 * the levels of the cards beneath so they rise as the top card moves away. topIndex tracks the
 * adapter position of the backmost visible card, and swipeCard pulls the next position in at the
 * back while the top card flies off.
 */
package com.fendavia.meetin.ui.card;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedList;

import app.util2.Logger;

public class CardStackView extends FrameLayout implements CardSwipeCallback
{
	protected BaseCardAdapter<?>			adapter;

	private DataSetObserver					dataSetObserver;
	/**
	 * Adapter position of the last card in visibleCards; hasMoreCards and getRecycledOrNew advance
	 * from it.
	 */
	private int								topIndex	= 0;

	// reversed order : first pending card first.
	protected final LinkedList<CardStackViewItem>	visibleCards	= new LinkedList<CardStackViewItem>();

	protected final LinkedList<CardStackViewItem>	recycledCards	= new LinkedList<CardStackViewItem>();

	protected final LinkedList<CardStackViewItem>	flyingCards	= new LinkedList<CardStackViewItem>();

	protected boolean						dragEnabled	= true;
	protected boolean						dragCancelled	= false;

	private CardStackViewItem				draggedCard;
	/**
	 * Fraction of the swipe done by the top card; layoutCards subtracts it from each lower card's
	 * level.
	 */
	private float							dragOffset	= 0F;
	protected CardViewCallback				cardStackListener;
	private ViewVisibilityListener			swipeListener	= null;

	public CardStackView(Context context)
	{
		super(context);

		initObserver();
	}

	public CardStackView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initObserver();
	}

	public CardStackView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initObserver();
	}

	protected void initObserver()
	{
		dataSetObserver = new CardDataObserver(this);
	}

	public void setAdapter(BaseCardAdapter<?> adapter)
	{
		// Re-registering only on a change keeps a single observer registration; the new adapter
		// must be non-null because it is registered and refresh reads its count.
		if(this.adapter != adapter)
		{
			if(this.adapter != null)
			{
				this.adapter.unregisterDataSetObserver(dataSetObserver);
			}

			this.adapter = adapter;
			this.adapter.registerDataSetObserver(dataSetObserver);
		}

		refresh();
	}

	protected void refresh()
	{
		Logger.info("refresh. card height: " + getHeight());

		final LinkedList<CardStackViewItem> rewoundList = new LinkedList<CardStackViewItem>();

		// Recycled views come first, then the previously visible ones, so the adapter is offered
		// spare views before ones just removed from screen; once the list is empty, poll hands it
		// null.
		rewoundList.addAll(recycledCards);
		rewoundList.addAll(visibleCards);
		// this method may be called to handle data update before flying finish.

		if(!flyingCards.isEmpty())
		{
			Logger.warn("refresh before flying finished! " + flyingCards.size() + " cards flying");
		}

		recycledCards.clear();
		visibleCards.clear();

		removeAllViews();

		CardStackViewItem currentCard;
		CardStackViewItem recycledCard;

		// limit card count
		int visibleCount = Math.min(adapter.getCount(), 4);
		// The cap of four matches getMaxVisibleCardCount; with two adapter items only two cards
		// are built and topIndex becomes 1.
		for(int i = 0; i < visibleCount; i++)
		{
			recycledCard = rewoundList.poll();

			currentCard = (CardStackViewItem) adapter.getView(i, recycledCard, this);
			// NOTE: if the reused view is returned, do not add/attach to adapter
			// view twice.

			if(currentCard != recycledCard)
			{
				// A new view gets listeners wired to this stack, while a reused one keeps its
				// listeners and only has its level reset so setLevel applies its transforms again.
				currentCard.setSwipeListener(new CardItemForwarder(this));

				currentCard.setAnimationListener(this);
			}
			else
			{
				currentCard.resetLevel();
			}

			visibleCards.offer(currentCard);

			// swiped cards will be top of the stack. add it to front.
			this.addView(currentCard, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// Only the two front cards receive a stack position.
			if(i < 2)
			{
				currentCard.setStackPosition(i);
			}
		}

		// With an empty adapter topIndex becomes -1 and prepareTopCard returns null, so no layout
		// pass runs.
		topIndex = visibleCount - 1;
		dragOffset = 0F;
		CardStackViewItem topCard = prepareTopCard();

		if(topCard != null)
		{
			layoutCards(topCard);
		}

		Logger.info("refresh done");
	}

	/**
	 * Applies the current drag setting to the front card only and returns it, or null when nothing
	 * is visible.
	 */
	private CardStackViewItem prepareTopCard()
	{
		CardStackViewItem topCard = null;

		if(!visibleCards.isEmpty())
		{
			topCard = visibleCards.peek();

			topCard.applyDragEnabled(dragEnabled);
		}

		return topCard;
	}

	public CardStackViewItem getTopCard()
	{
		return visibleCards.peek();
	}

	protected void flyCard(CardStackViewItem card, int x, int y)
	{
		draggedCard = card;
		draggedCard.startFlyOut(x, y);

		dragOffset = CardAnimations.getSwipeDistanceFraction(x, y);
		// The dragged card is passed in so it stays at level 0 while the rest move by the swipe
		// fraction.
		layoutCards(draggedCard);
	}

	public void reloadCard(int cardIndex)
	{
		Logger.info("reloadCardData:" + cardIndex);

		if(cardIndex >= 0 && cardIndex < visibleCards.size())
		{
			// only the top 2 cards need update.
			if(cardIndex < 2)
			{
				CardStackViewItem card = visibleCards.get(cardIndex);
				card.setStackPosition(cardIndex);
			}
		}
	}

	protected void layoutCards(CardStackViewItem topCard)
	{
		topCard.setLevel(0F);

		float value;

		// unswiped cards
		int startLevel = visibleCards.contains(topCard) ? 0 : 1;

		// If the given card is still in visibleCards it takes position 0; a flying card has
		// already been polled, so counting starts at 1. Example: the top card dragged with
		// dragOffset 0.5 gives the next cards levels 0.5, 1.5 and 2, clamped from 2.5.
		for(CardStackViewItem card : visibleCards)
		{
			if(card != topCard)
			{
				value = Math.max(0F, Math.min(startLevel - dragOffset, 2F));

				card.setLevel(value);
			}

			startLevel++;
		}
	}

	protected boolean hasMoreCards()
	{
		// With 10 adapter items this stays true until topIndex reaches 9.
		return topIndex < adapter.getCount() - 1;
	}

	public void setCardStackListener(CardViewCallback cardActionCallback)
	{
		this.cardStackListener = cardActionCallback;
	}

	public int getMaxVisibleCardCount()
	{
		return 4;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Consumes every touch while any card is visible or flying; with true, the stack counts as
		// empty only when both lists are empty.
		return !isStackEmpty(true) || super.onTouchEvent(event);
	}

	/**
	 * Detaches the view so it is no longer drawn and moves it from flyingCards to recycledCards
	 * for reuse by getRecycledOrNew.
	 */
	private void recycleCard(CardStackViewItem swipedView)
	{
		// remove item from parent to hide it
		if(swipedView.getParent() instanceof ViewGroup)
		{
			((ViewGroup) swipedView.getParent()).removeView(swipedView);
		}

		flyingCards.remove(swipedView);

		recycledCards.offer(swipedView);
	}

	private CardStackViewItem getRecycledOrNew()
	{
		CardStackViewItem card = null;

		if(hasMoreCards())
		{
			CardStackViewItem recycledCard = recycledCards.poll();

			// The pre-increment moves topIndex to the new card's position before the adapter
			// builds it, so with topIndex 3 the adapter is asked for position 4.
			card = (CardStackViewItem) adapter.getView(++topIndex, recycledCard, this);

			if(card != recycledCard)
			{
				card.setSwipeListener(new CardItemForwarder(this));

				card.setAnimationListener(this);
			}
			else
			{
				card.resetLevel();
			}
		}

		return card;
	}

	public void setEnableDragCard(boolean enable)
	{
		dragEnabled = enable;

		// Turning drag off also sends a card being dragged back to its place.
		if(!dragEnabled)
		{
			cancelDrag();
		}

		CardStackViewItem topCard = getTopCard();

		if(topCard != null)
		{
			topCard.setEnableDrag(dragEnabled);
		}
	}

	public boolean isStackEmpty(boolean ignoreAnimation)
	{
		return visibleCards.isEmpty() && (!ignoreAnimation || flyingCards.isEmpty());
	}

	protected void cancelDrag()
	{
		if(draggedCard != null)
		{
			draggedCard.resetPosition();
			draggedCard = null;

			// dragCancelled stays true until the card's return animation reports back through
			// onCardReset.
			dragCancelled = true;
		}
	}

	public View swipeTopCard(boolean isSwipeRight)
	{
		// A full view width to the left or right is the target for a swipe started from code.
		return swipeCard(isSwipeRight ? getWidth() : -getWidth(), 0);
	}

	protected View swipeCard(int x, int y)
	{
		CardStackViewItem swipedView;
		// The replacement card is appended at the back and drawn behind the others at child index
		// 0 before the top card is polled off the front.
		CardStackViewItem newCard = getRecycledOrNew();

		if(newCard != null)
		{
			visibleCards.offer(newCard);

			this.addView(newCard, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		if(visibleCards.size() > 2)
		{
			visibleCards.get(2).setStackPosition(2);
		}

		swipedView = visibleCards.poll();

		if(swipedView != null)
		{
			// The swiped card stays in flyingCards until onCardSettled recycles it, so
			// isStackEmpty(true) is false during the animation.
			flyingCards.offer(swipedView);

			swipedView.flyAway(x, y);
		}

		draggedCard = null;
		dragOffset = 0F;

		if(swipeListener != null)
		{
			// x > 0 reports a swipe to the right.
			swipeListener.onViewVisibilityChanged(swipedView, x > 0);
		}

		// The new front card gets the drag setting only after the old one has left visibleCards.
		prepareTopCard();

		return swipedView;
	}

	@Override
	public void onCardDragged(CardStackViewItem card, float fraction)
	{
		dragOffset = fraction;
		layoutCards(card);
	}

	@Override
	public void onCardReset(CardStackViewItem card)
	{
		dragCancelled = false;
		layoutCards(card);

		if(cardStackListener != null)
		{
			cardStackListener.onViewShown(card);
		}
	}

	@Override
	public void onCardSnapped(CardStackViewItem card, float fraction)
	{
		// draggedCard is set by flyCard and cleared by swipeCard or cancelDrag; while it is null,
		// snap progress moves the lower cards just as a drag does.
		if(draggedCard == null)
		{
			dragOffset = fraction;
			layoutCards(card);
		}
		// else, this card is flying, skip update progress
	}

	@Override
	public void onCardSettled(CardStackViewItem card, boolean accepted)
	{
		// move to back.
		recycleCard(card);

		ViewGroup parent = (ViewGroup) card.getParent();
		if(parent != null)
		{
			parent.removeView(card);
			parent.addView(card, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		if(cardStackListener != null)
		{
			cardStackListener.onViewVisibilityChanged(accepted, card);
		}
	}

	public void release()
	{
		if(adapter != null)
		{
			// After notifying the adapter, every card in all three lists gets onDestroy so it
			// drops its listeners, and the lists are emptied; the views themselves are not removed
			// here.
			adapter.onDataChanged();
		}

		for(CardStackViewItem cartItem : visibleCards)
		{
			cartItem.onDestroy();
		}
		visibleCards.clear();

		for(CardStackViewItem cartItem : flyingCards)
		{
			cartItem.onDestroy();
		}
		flyingCards.clear();

		for(CardStackViewItem cartItem : recycledCards)
		{
			cartItem.onDestroy();
		}
		recycledCards.clear();
	}

	public void clearAll()
	{
		Logger.info("clear all cards");

		// Unlike refresh, this only resets state and removes views, without asking the adapter for
		// anything.
		topIndex = 0;
		dragOffset = 0;

		visibleCards.clear();
		flyingCards.clear();
		recycledCards.clear();

		removeAllViews();
	}

	public int toVisibleIndex(int realIndex)
	{
		// Example: topIndex 5 with four visible cards puts the first visible card at position 2,
		// so position 3 maps to visible index 1 and position 2 to 0; positions before the stack
		// give negative results.
		int realTopIndex = topIndex + 1; // real index starts from 0
		int firstVisibleRealIndex = realTopIndex - visibleCards.size();

		int careIndex = realIndex + 1;

		return careIndex - firstVisibleRealIndex - 1; // visible index starts from
														// 0
	}
}
