/*
 * Wraps a support CardView to give a card its rounded, shadowed background with content on top,
 * and exposes its radius, elevation and depth. setupLayout moves every child other than the
 * CardView into a content layout: on API 21 and later a separate FrameLayout placed above the card
 * at the card's elevation, below that the CardView itself. The static helpers compute shadow sizes
 * from resource dimensions and turn them into padding below API 21.
 */
package com.fendavia.meetin.ui.card;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendavia.meetin.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseEngine;
import app.base.ResourceHelper;

public class SpaCardView extends FrameLayout
{
	private boolean	dimmed	= false;
	private CardView cardView;

	private FrameLayout contentLayout;

	public SpaCardView(Context context)
	{
		super(context);

		init(null);
	}

	public SpaCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if(isInEditMode())
			BaseEngine.createInstance(context);

		init(attrs);
	}

	public SpaCardView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		init(attrs);
	}

	private void init(AttributeSet attrs)
	{
		// The same attributes configure the inner CardView, so card properties declared on this
		// view in XML reach it.
		cardView = new CardView(getContext(), attrs);

		setDimmed(dimmed);

		addView(cardView, 0);
	}

	public void setDimmed(boolean dim)
	{
		if(dimmed != dim)
		{
			dimmed = dim;

			// Only the CardView's alpha changes, so below API 21, where content lives inside it,
			// the content dims too.
			cardView.setAlpha(dimmed ? 0.3F : 1F);
		}
	}

	public void setupLayout(){ // init layout

		setClipChildren(false);
		setClipToPadding(false);

		// create content container layout
		if (Build.VERSION.SDK_INT >= 21) {
			// content should always be over background
			contentLayout = new FrameLayout(getContext());
		}
		else
		{
			// reuse card view as content layout
			contentLayout = cardView;
		}

		contentLayout.setClipChildren(false);
		contentLayout.setClipToPadding(false);

		// move content view to container layout
		List<View> contents = new ArrayList<>();
		View childView;
		// Children are collected first and removed together, since moving them one at a time would
		// shift the indices this loop walks.
		for(int i=0;i<getChildCount();i++){
			childView = getChildAt(i);
			if(childView != cardView){

				// Clearing each child's outline provider keeps it from casting a shadow of its
				// own.
				if(Build.VERSION.SDK_INT >= 21)
					childView.setOutlineProvider(null);

				contents.add(childView);
			}
		}
		// This also detaches cardView, which is added back below at full size.
		removeAllViewsInLayout();
		for(View contentView:contents)
			contentLayout.addView(contentView);

		// add card view
		addView(cardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// add content layout above card view
		if (Build.VERSION.SDK_INT >= 21)
		{
			addView(contentLayout);
			// The content layout takes the card's elevation; setCardElevation and
			// setCardTranslationZ keep the two in step afterwards.
			contentLayout.setElevation(cardView.getElevation());
		}
	}

	public FrameLayout getCardContentLayout(){
		return contentLayout;
	}

	public void setRadius(float radius)
	{
		cardView.setRadius(radius);
	}

	public float getRadius()
	{
		return cardView.getRadius();
	}

	public void setCardElevation(float elevation)
	{
		cardView.setCardElevation(elevation);
		// contentLayout is null until setupLayout runs, so on API 21 and later this needs
		// setupLayout first.
		if(Build.VERSION.SDK_INT >= 21)
			contentLayout.setElevation(getCardElevation());
	}

	public float getCardElevation()
	{
		return cardView.getCardElevation();
	}

	public void setCardTranslationZ(float elevation)
	{
		if(Build.VERSION.SDK_INT >= 21)
		{
			cardView.setTranslationZ(elevation);
			contentLayout.setTranslationZ(elevation);
		}
		else
		{
			// Below API 21 depth is expressed through the card elevation instead of translationZ.
			setCardElevation(elevation);
		}
	}

	public float getCardTranslationZ()
	{
		return Build.VERSION.SDK_INT >= 21 ?cardView.getTranslationZ() :0f;
	}

	public CardView getCardView(){
		return cardView;
	}

	static int shadowElevation = 0;
	static int shadowRoundCorner = 0;
	static double shadowCos = 0;

	public static int getShadowWidthX(){
		// Loaded lazily on first use. cos 45° is about 0.707, so with elevation 8 and corner 10
		// the X width is 8 + 0.293 × 10, truncated to 10.
		if(shadowElevation==0) {
			shadowCos = Math.cos(Math.toRadians(45));
			shadowElevation = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_elevation_max);
			shadowRoundCorner = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_round_corner);
		}
		return (int) (shadowElevation + (1.0-shadowCos) * shadowRoundCorner);
	}
	public static int getShadowWidthY(){ // want more shadow shown at bottom.
		if(shadowElevation == 0)
			getShadowWidthX();
		// The same example gives 12 + 2.93, truncated to 14.
		return (int) (shadowElevation * 1.5 + (1.0-shadowCos) * shadowRoundCorner);
	}

	public static void applyShadowPadding(ViewGroup view){
		// Below API 21 only, padding shrinks by the shadow widths on left, right and bottom, and
		// clipping is turned off so the card can draw into that area.
		if(view!=null && Build.VERSION.SDK_INT < 21){
			view.setPadding(
					view.getPaddingLeft() - getShadowWidthX(),
					view.getPaddingTop(),
					view.getPaddingRight() - getShadowWidthX(),
					view.getPaddingBottom() - getShadowWidthY());
			view.setClipToPadding(false);
			view.setClipChildren(false);
		}
	}
}
