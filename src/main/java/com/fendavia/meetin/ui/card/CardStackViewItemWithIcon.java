/*
 * Extends the stack card with like and pass icons that hang half outside its left and right edges
 * and fade in as the card is swiped. When a drag first satisfies CardAnimations.keepInBounds, the
 * icon on the swipe side is moved out of the card into the enclosing CardStackView at the same
 * window position and animated there, so it can stay on screen while the card flies away.
 * swipeState tracks that icon animation, and the release callback is held back through
 * acceptPending unless swipeState is 2 or the icon has already left visibleBounds. resetLevel puts
 * both icons back for a reused card.
 */
package com.fendavia.meetin.ui.card;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.PageParam;

import app.base.ResourceHelper;

import app.util2.DeviceInfo;
import app.util2.Logger;

public class CardStackViewItemWithIcon extends CardStackViewItem
{
    /**
     * Shared by every instance and computed once by the first setupLayout; the height is
     * PageParam.DEFAULT_STATUS_HEIGHT less the tab bar height and the top and bottom card margins.
     */
    public static int cardWidth = -1, cardHeight = -1;
    /**
     * Screen area below the status bar and above the tab bar; an icon not fully inside it counts
     * as out of bounds.
     */
    public static Rect visibleBounds = null;

    Animator iconAnimator = null;
    Animator flyAnimator = null;

    protected ImageView likeIcon;
    protected ImageView passIcon;

    protected int iconSize;

    /**
     * 0 before the icon animation and 1 once animateIcon has started it; onSwipeReleased passes
     * through only at 2 or when out of bounds.
     */
    byte swipeState = 0;
    boolean acceptPending = false;

    /**
     * Content layout the icons were last attached to; a different one triggers reattaching.
     */
    private FrameLayout contentLayout2 ;
    protected boolean outOfBounds = false;

    public CardStackViewItemWithIcon(Context context)
    {
        super(context);
    }

    public CardStackViewItemWithIcon(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CardStackViewItemWithIcon(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupLayout()
    {
        super.setupLayout();
        if (cardWidth == -1)
        {
            cardWidth = DeviceInfo.screenWidth() - ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_margin_x) * 2;
            cardHeight = PageParam.DEFAULT_STATUS_HEIGHT
                    - PageParam.TAB_PAGER_BAR_HEIGHT
                    - ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_margin_top)
                    - ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_margin_bottom);

            // for swipe card
            visibleBounds = new Rect(0,
                    DeviceInfo.statusBarHeight(),
                    DeviceInfo.screenWidth(),
                    DeviceInfo.screenHeight() - PageParam.TAB_PAGER_BAR_HEIGHT);
        }

        FrameLayout contentLayout = getCardContentLayout();
        attachIcons(contentLayout);
    }

    private void attachIcons(FrameLayout contentLayout) {
        // Comparing layouts makes repeated setupLayout calls attach the icons only once per
        // content layout.
        if(contentLayout != contentLayout2){
            contentLayout2 = contentLayout;
            likeIcon = createIcon(likeIcon, true);
            passIcon = createIcon(passIcon, false);
        }
    }

    ImageView createIcon(ImageView icon, boolean like)
    {
        // Icons are built once and reused; iconSize is read here, so it stays zero until the first
        // icon is created.
        if(icon == null){
            iconSize = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_like_pass_icon_size);
            icon = new ImageView(getContext());
            icon.setAlpha(0F);
            icon.setImageResource(like ? R.drawable.recommend_card_like : R.drawable.recommend_card_pass);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ViewParent parent = icon.getParent();
        if(parent!=null){
            // if it is created from layout xml, it is already add to iconsLayout when
            // inflate layout. If is created by code, just remove it from another viewgroup.
            if(parent!= contentLayout2){
                if (parent instanceof ViewGroup)
                {
                    ((ViewGroup) parent).removeView(icon);
                    parent = null;// continue to add it to contentLayout2
                }
                else
                {
                    // A parent that is not a ViewGroup cannot release the icon, so it stays where
                    // it is and is not added again.
                    Logger.warn("icon already has parent! " + parent);
                }
            }
        }
        if(parent == null){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
            // Negative margins push each icon half its width past the card edge, like on the left
            // and pass on the right, both centred vertically.
            lp.topMargin = -getResources().getDimensionPixelSize(R.dimen.recommend_card_like_pass_icon_margin_top);
            if(like){
                lp.leftMargin = -iconSize/2;
            }else{
                lp.rightMargin = -iconSize/2;
            }
            lp.gravity = (like ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            contentLayout2.addView(icon, lp);
        }
        return icon;
    }

    private void moveIconToStack(View iconView)
    {
        float posX, posY, angle;

        CardStackView parent = findCardStackView();

        if (parent == null)
        {
            Logger.warn("can't find icon's parent CardStackView");
        }
        else
        {
            int[] location = new int[2];
            iconView.getLocationInWindow(location);
            angle = getRotation();

            // adjust the location for the card's rotation
            CardAnimations.rotatePoint(angle, iconSize, iconSize, location);
            // rotatePoint adjusts the window location in place for the card's rotation;
            // subtracting the stack's own window position and padding then turns it into a
            // translation inside the stack. Example: an icon at window x 500 in a stack at x 40
            // with padding 20 gets translationX 440.
            posX = location[0];
            posY = location[1];
            parent.getLocationInWindow(location);
            int parentStartPadding = parent.getPaddingLeft();
            int parentTopPadding = parent.getPaddingTop();
            posX -= location[0] + parentStartPadding;
            posY -= location[1] + parentTopPadding;

            // Add the icon to the stack in its new position
            contentLayout2.removeView(iconView);
            // The new params carry no margins or gravity, so the translations alone place the icon
            // relative to the stack's top-left corner.
            parent.addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize));

            // Set the position for the icon
            iconView.setTranslationX(posX);
            iconView.setTranslationY(posY);
            iconView.setRotation(angle);
        }
    }

    private CardStackView findCardStackView()
    {
        CardStackView stackView = null;
        ViewParent parent = getParent();
        // Climbs the parent chain to the nearest CardStackView, returning null if there is none.
        while (parent != null)
        {
            if (parent instanceof CardStackView)
            {
                stackView = (CardStackView) parent;
                break;
            }
            parent = parent.getParent();
        }
        return stackView;
    }

    @Override
    public void onSwipeReleased()
    {
        // wait for the icon animation unless the icon left the visible bounds
        if(swipeState != 2 && !outOfBounds)
        {
            // The stack is not told about the release yet, so the card stays in its flyingCards
            // list.
            acceptPending = true;
            Logger.info("onAcceptFinish has been pended");
        }
        else
        {
            acceptPending = false;
            super.onSwipeReleased();
        }
    }

    @Override
    protected void startFlyOut(int x, int y)
    {
        super.startFlyOut(x, y);
        // The overlay alpha of both icons follows the horizontal position x.
        CardAnimations.updateOverlayAlpha(likeIcon, passIcon, x);
    }

    @Override
    protected void cancelAnimation()
    {
        super.cancelAnimation();
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator = null;
        }
    }

    @Override
    protected void resetPosition() {
        super.resetPosition();

        // The icon on the side the card was dragged to fades out over the same duration as the
        // card's return animation.
        ImageView iconView = getTranslationX() > 0 ? likeIcon : passIcon;
        iconAnimator = CardAnimations.fadeOut(iconView, getCancelAnimationDuration(), new IconClearListener(this));
    }

    @Override
    protected void flyAway(int x, int y)
    {
        ImageView swipeIcon = x > 0 ? likeIcon : passIcon;
        // A card with no horizontal offset was swiped without a drag, so its icon simply appears
        // at full opacity.
        if (getTranslationX() == 0)
        {
            swipeIcon.setAlpha(1F);
        }
        else
        {
            // compare to visible bounds
            Rect iconBounds = CardAnimations.getInsetBounds(swipeIcon);

            // Only a fully contained icon counts as in bounds; one partly off screen sets
            // outOfBounds, and onSwipeReleased then passes straight through.
            if (!visibleBounds.contains(iconBounds))
            {
                outOfBounds = true;
            }
            // else, wait for onDrag to detect icon in bounds
        }
        super.flyAway(x, y);
    }

    @Override
    protected void onDragProgress(float fraction)
    {
        super.onDragProgress(fraction);

        // The check runs once per swipe because animateIcon moves swipeState to 1; an icon already
        // out of bounds is never animated.
        if (swipeState == 0)
        {
            int dragOffset = (int) getTranslationX();

            if (!outOfBounds && CardAnimations.keepInBounds(likeIcon, passIcon, dragOffset, visibleBounds))
            {
                swipeState = 1;
                animateIcon(dragOffset > 0);
            }
        }
    }

    @Override
    public void resetLevel()
    {
        super.resetLevel();

        swipeState = 0;

        // Reused cards start with hidden, unmoved, unscaled icons; setupLayout must have created
        // the icons before this runs.
        likeIcon.setAlpha(0);
        likeIcon.setTranslationX(0F);
        likeIcon.setTranslationY(0F);
        likeIcon.setScaleX(1F);
        likeIcon.setScaleY(1F);

        passIcon.setAlpha(0);
        passIcon.setTranslationX(0F);
        passIcon.setTranslationY(0F);
        passIcon.setScaleX(1F);
        passIcon.setScaleY(1F);

        outOfBounds = false;
    }

    protected void animateIcon(boolean like)
    {
        ImageView swipeIcon = like ? likeIcon : passIcon;
        moveIconToStack(swipeIcon);
        // moveIconToStack runs first so the fade and scale play on the icon in its new place
        // inside the stack.
        flyAnimator = CardAnimations.fadeOutWithScale(swipeIcon, new IconFadeListener(this, swipeIcon, like));
    }

    @Override
    public void onDestroy()
    {
            // Only the icon fly animator is cancelled here before the listeners are dropped.
            if(flyAnimator != null)
                flyAnimator.cancel();
            flyAnimator = null;
        super.onDestroy();
    }
}
