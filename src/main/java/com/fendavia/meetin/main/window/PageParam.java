/*
 * Holds one page's title-bar setup: the view, the buttons, state, level, enter and leave animators
 * and colors. The factories build the common left, center and right button layout, copyFrom
 * overwrites every field from another instance, and normalize resolves state and keepItems.
 * Buttons are looked up with TitleBarButton.findBySide using 1 for left, 0 for center and -1 for
 * right.
 */
package com.fendavia.meetin.main.window;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

import app.base.ResourceHelper;
import app.util2.DeviceInfo;

import java.util.ArrayList;

/**
 * Describes the title-bar configuration used by a page.
 */
public class PageParam
{

    /**
     * These sizes are resolved once, when the class loads.
     */
    public static final int TITLEBAR_HEIGHT = ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height);
    public static final int TAB_PAGER_BAR_HEIGHT = ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_height);
    public static final int DEFAULT_STATUS_HEIGHT = DeviceInfo.contentHeight();

    /**
     * View of this page, maybe null.
     */
    public View view;

    /**
     * Title-bar items to be displayed.
     */
    public ArrayList<TitleBarButton> items = new ArrayList<TitleBarButton>();

    /**
     * Title-bar state
     */
    public byte state = 1;

    /**
     * Animation when entering this page.
     */
    public Animator showAnimator = null;

    /**
     * Animation when leaving this page.
     */
    public Animator hideAnimator = null;

    /**
     * Hierarchy level.
     */
    public int level = 0;

    /**
     * {@code true} if entering this page via animation.
     */
    public boolean animated = true;

    /**
     * If {@code false}, {@link #normalize()} clears {@link #items} and the title-bar colors.
     */
    public boolean keepItems = true;

    /**
     * Title-bar background color.
     */
    public int backgroundColor = ResourceHelper.getColor(R.color.titlebar_bkg);

    /**
     * Title-bar bottom line color.
     */
    public int bottomLineColor = ResourceHelper.getColor(R.color.titlebar_bottom_line);

    /**
     * Black color.
     */
    public int blackColor = ResourceHelper.getColor(R.color.black);

    @Override
    public String toString()
    {
        StringBuilder ret = new StringBuilder();
        for (TitleBarButton b : items)
        {
            // Only the buttons appear in the string; state, level and view are left out.
            ret.append("[").append(b).append("]");
        }
        return ret.toString();
    }

    public TitleBarButton getCenterItem()
    {
        return TitleBarButton.findBySide(items, 0);
    }

    public TitleBarButton getLeftItem()
    {
        return TitleBarButton.findBySide(items, 1);
    }

    public TitleBarButton getRightItem()
    {
        return TitleBarButton.findBySide(items, -1);
    }

    /**
     * Copies from {@code other}.
     *
     * @param other
     */
    public void copyFrom(PageParam other)
    {
        this.view = other.view;
        // Assigns the list reference, so both objects then share one list and adding to or
        // clearing it through either is seen by both.
        this.items = other.items;
        this.state = other.state;
        this.showAnimator = other.showAnimator;
        this.hideAnimator = other.hideAnimator;
        this.level = other.level;
        this.animated = other.animated;
        this.keepItems = other.keepItems;
        this.backgroundColor = other.backgroundColor;
        this.bottomLineColor = other.bottomLineColor;
        this.blackColor = other.blackColor;
    }

    /**
     * Fixes configuration conflicts.
     */
    public void normalize()
    {
        if (state == 0)
        {
            // A state of 0 forces level 0: create(..., false) sets state 0 and level 1, and
            // normalize then turns the level into 0.
            level = 0;
        }
        if (!keepItems)
        {
            this.items.clear();
            // blackColor is kept; only the background and bottom-line colors are zeroed.
            this.backgroundColor = 0;
            this.bottomLineColor = 0;
        }
    }

    public static PageParam create(View view, int leftIcon, CharSequence centerTitle, int rightIcon, boolean slide)
    {
        PageParam ret = new PageParam();
        ret.view = view;
        // Buttons are added left, center, right, with the same 1, 0 and -1 values the getters look
        // up.
        ret.items.add(new TitleBarButton(1, leftIcon));
        TitleBarButton t;
        ret.items.add(t = new TitleBarButton(0, 1));
        t.title = centerTitle;
        ret.items.add(new TitleBarButton(-1, rightIcon));
        // slide true gives state 1 and false gives 0; level 1 is set either way.
        ret.state = slide ? (byte) 1 : (byte) 0;
        ret.level = 1;
        return ret;
    }

    public static PageParam createWithTitle(int leftIcon, CharSequence centerTitle, int rightIcon)
    {
        // Unlike create, no view is set, and state and level keep their defaults of 1 and 0.
        PageParam ret = new PageParam();
        ret.items.add(new TitleBarButton(1, leftIcon));
        TitleBarButton t;
        ret.items.add(t = new TitleBarButton(0, 1));
        t.title = centerTitle;
        ret.items.add(new TitleBarButton(-1, rightIcon));
        return ret;
    }

    /**
     * Sets title.
     *
     * @param title
     * @return Title item.
     */
    public TitleBarButton setTitle(String title)
    {
        TitleBarButton titleButton = getCenterItem();
        // Reuses the existing center button if one is found; otherwise appends a new one and sets
        // its title.
        if (titleButton == null)
        {
            titleButton = new TitleBarButton(0, 1);
            items.add(titleButton);
        }
        titleButton.title = title;
        return titleButton;
    }
}
