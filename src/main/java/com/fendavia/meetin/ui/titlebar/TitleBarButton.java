package com.fendavia.meetin.ui.titlebar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fendavia.meetin.R;

import java.util.List;

import app.base.ResourceHelper;

/**
 * Sorting orders left entries by ascending side (1 first), then the center (0), then right entries
 * by ascending side (-1 last). Sides [-1, 0, 2, -2, 1] sort to [1, 2, 0, -2, -1]. Equal sides
 * compare 0, and the stable sort keeps their order.
 */
public class TitleBarButton implements Comparable {

	/*
	 * buttonPadding
	 */
	public static final int buttonPadding = ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_button_icon_padding_x);
	/*
	 * button type const
	 */
	public static final int FAKE = 0;
	public static final int TEXT = 1;
	public static final int BACK = 2;
	public static final int REPORT = 3;
	public static final int CREATE = 4;
	public static final int CLOSE = 5;
	public static final int LIKE_LIST = 6;
	public static final int SHARE = 7;
	public static final int FEEDBACK = 8;
	public static final int CUSTOM = 9;
	/*
	 * button placement const
	 */
	public static final int SIDE_LEFTMOST = 1;
	/**
	 * Positive sides are left, 0 is the center, negatives are right. The closer to zero, the
	 * further the button sits from its own edge.
	 */
	public static final int SIDE_CENTER = 0;
	public static final int SIDE_RIGHT = -2;
	public static final int SIDE_RIGHTMOST = -1;
	/*
	 * button param
	 */
	public int type = 0;
	public int side = SIDE_RIGHTMOST;
	public CharSequence title = null;
	/**
	 * Unset markers. TitleBarView.resolveParam replaces them for TEXT buttons.
	 */
	public int textColor = Integer.MAX_VALUE;
	public float textSize = -1;
	public boolean singleLine = false;
	public Drawable icon = null;
	// for custom view
	public View customView = null;
	public boolean enabled = true;

	public TitleBarButton(int side, int type) {
		this.side = side;
		this.type = type;
	}

	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException for other types.
		return compareWith((TitleBarButton) another);
	}

	@Override
	public String toString() {
		if (this.type == TEXT && title != null) {
			return title.toString();
		}
		return String.valueOf(this.type);
	}

	public boolean isLeft() {
		return this.side > SIDE_CENTER;
	}

	public boolean isCenter() {
		return this.side == SIDE_CENTER;
	}

	public boolean isRight() {
		return this.side < SIDE_CENTER;
	}
	
	/**
	 * -1
	 */
	public boolean isRightmostSlot() {
		return this.side == SIDE_RIGHTMOST;
	}
	
	/**
	 * -2
	 */
	public boolean isSecondRightmostSlot() {
		return this.side == SIDE_RIGHT;
	}

	public int compareWith(TitleBarButton another) {
		int result = -1;
		if (another != null) {
			final int thatSide = another.side;
			if (this.side == thatSide) {
				result = 0;
			} else if (this.side > SIDE_CENTER) {// this is in left region
				result = (thatSide > SIDE_CENTER && thatSide <= this.side) ? 1
						: -1;
			} else if (this.side == SIDE_CENTER) {// this is in middle region
				result = (thatSide < SIDE_CENTER) ? -1 : 1;
			} else {// this is in right region
				result = (thatSide < SIDE_CENTER && thatSide > this.side) ? -1
						: 1;
			}
		}
		return result;
	}

	/**
	 * find button by designated side in buttons' list
	 */
	public static TitleBarButton findBySide(List<TitleBarButton> param, int side) {
		TitleBarButton button = null;
		for (TitleBarButton b : param) {
			if (b.side == side) {
				button = b;
				break;
			}
		}
		return button;
	}

	/**
	 * replace button in same side. not a exact replace. remove the first
	 * object in original list which is in same side with button to be
	 * replaced. then add button to be replaced
	 */
	public static void replaceIn(List<TitleBarButton> param,
			TitleBarButton replacement) {
		// Appends the replacement, so the list is out of order until it is sorted again.
		TitleBarButton old = findBySide(param, replacement.side);
		if (old != null) {
			param.remove(old);
		}
		param.add(replacement);
	}
}
