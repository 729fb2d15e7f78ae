/*
 * Draws a title bar split into left, middle and right regions, each a FrameLayout, and builds one
 * view for each TitleBarButton into them. A refresh rebuilds and mounts views at once. A
 * transition keeps the old buttons, views and colors as a backup, mounts the new views invisibly
 * and cross-fades them. A transition either runs straight through animate, or is staged with
 * preparePending, driven by applyProgress, and then finished with continueTransition or rolled
 * back with cancelPending. While transitioning or pending, clicks and refreshes are ignored until
 * TitleBarAnimatorListener or cancelPending ends that state.
 */
package com.fendavia.meetin.ui.titlebar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import app.ui.animation.ViewColorFade;
import app.resources.ErrorReporter;
import app.util2.Logger;
import app.util2.ViewUtils;

public class TitleBarView extends FrameLayout implements View.OnClickListener {
    /**
     * Views now mounted for currentButtons. Left views come first in list order, then the centre
     * view, then right views from the rightmost slot inward.
     */
    protected final List<View> currentViews = new ArrayList<View>();
    protected FrameLayout leftLayout = null;
    protected FrameLayout middleLayout = null;
    protected FrameLayout rightLayout = null;
    protected View bottomLine = null;
    /**
     * Kept in TitleBarButton sort order: left sides ascending from SIDE_LEFTMOST, then the centre,
     * then SIDE_RIGHT before SIDE_RIGHTMOST.
     */
    protected final List<TitleBarButton> currentButtons = new ArrayList<TitleBarButton>();
    /**
     * Maps a button type to its icon drawable. Types with no entry read as 0 and show no image.
     */
    private final SparseIntArray iconResIds = new SparseIntArray();
    private OnTitleBarClickListener clickListener = null;
    protected int backgroundColor, bottomLineColor;
    /**
     * Backup of the outgoing state during a transition or pending gesture. restoreBackup brings it
     * back and discardBackup clears it; backup views stay mounted until discarded.
     */
    protected final List<TitleBarButton> previousButtons = new ArrayList<TitleBarButton>();
    private final List<View> previousViews = new ArrayList<View>();
    protected int previousBackgroundColor, previousBottomLineColor;

    // these properties changed while animating/pending
    protected boolean transitioning = false;
    /**
     * pending is set by preparePending and cleared by continueTransition or cancelPending.
     * transitioning lasts from animate or continueTransition until the animator set ends.
     */
    protected boolean pending = false;

    /**
     * Default title text size in pixels, read in initViews and 0 before then.
     */
    private int titleTextSize;

    private OnTitleBarAnimationEndListener animationEndListener = null;

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * call after the layout is inflated
     */
    public void initViews() {
        // The size, region lookups and icon map must all be in place before the refresh at the
        // end, which creates and mounts the first views.
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.titlebar_title_text_size);

        leftLayout = (FrameLayout) findViewById(R.id.titlebar_left_layout);
        middleLayout = (FrameLayout) findViewById(R.id.titlebar_middle_view);
        rightLayout = (FrameLayout) findViewById(R.id.titlebar_right_layout);
        bottomLine = findViewById(R.id.titlebar_bottom_line);

        iconResIds.put(TitleBarButton.BACK, R.drawable.titlebar_back_icon);
        iconResIds.put(TitleBarButton.REPORT, R.drawable.titlebar_report_icon);
        iconResIds.put(TitleBarButton.CREATE, R.drawable.titlebar_create_icon);
        iconResIds.put(TitleBarButton.CLOSE, R.drawable.titlebar_close_icon);
        iconResIds.put(TitleBarButton.LIKE_LIST, R.drawable.titlebar_like_list_icon);
        iconResIds.put(TitleBarButton.SHARE, R.drawable.titlebar_share_icon);
        iconResIds.put(TitleBarButton.FEEDBACK, R.drawable.titlebar_feedback_icon);

        refresh();
    }

    /**
     * Used by TitleBarLayout.resetTitleBar. Views and buttons are left as they are.
     */
    public void clearListeners() {
        this.clickListener = null;
        this.animationEndListener = null;
    }

    /**
     * Always reports the touch as handled, so touches on the bar, including its empty parts, do
     * not reach views behind it such as the page content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    /**
     * force to rebuild all views
     */
    public void refresh() {
        Logger.log("");
        // A refresh is skipped while a transition or pending gesture owns the views.
        if (isBusy()) {
            return;
        }

        // A leftover backup is removed first, because buildViews overwrites previousViews and
        // those views would otherwise stay mounted with nothing tracking them.
        if (!previousViews.isEmpty()) {
            discardBackup();
        }
        // buildViews moves the mounted views into the backup and discardBackup then unmounts them,
        // so only the new views end up mounted.
        this.buildViews();
        this.discardBackup();
        mountViews(true);
        // Colors are applied directly here, without fading.
        setBackgroundColor(backgroundColor);
        bottomLine.setBackgroundColor(bottomLineColor);
    }

    /**
     * Moves currentViews into the backup and creates fresh views for currentButtons. Before
     * building, the list is padded so it starts with a left button, ends with a right button and
     * holds a centre button.
     */
    private void buildViews() {
        Logger.log("backup current 3Views and create new 3Views");
        previousViews.clear();
        previousViews.addAll(currentViews);

        // A FAKE entry creates no view, so it only fills the slot.
        if (currentButtons.isEmpty() || !currentButtons.get(0).isLeft()) {
            currentButtons.add(0, new TitleBarButton(TitleBarButton.SIDE_LEFTMOST, TitleBarButton.FAKE));
        }

        if (currentButtons.isEmpty() || !currentButtons.get(currentButtons.size() - 1).isRight()) {
            currentButtons.add(new TitleBarButton(TitleBarButton.SIDE_RIGHTMOST, TitleBarButton.FAKE));
        }

        // Sorting puts the added centre entry between the left and right buttons.
        if (TitleBarButton.findBySide(currentButtons, TitleBarButton.SIDE_CENTER) == null) {
            currentButtons.add(new TitleBarButton(TitleBarButton.SIDE_CENTER, TitleBarButton.TEXT));
            Collections.sort(currentButtons);
        }
        // resolveParam writes defaults into the button objects themselves, and those objects are
        // shared with the lists callers passed in.
        for (TitleBarButton button : currentButtons) {
            resolveParam(button);
        }

        currentViews.clear();

        // Left pass: walks from the start until the first right button. Each left view's
        // leftMargin is the summed width of the left views before it, e.g. widths 40 and 30 give
        // margins 0 and 40.
        int left = 0;
        int iterationOffset = 0;
        for (TitleBarButton button : currentButtons) {
            if (button.isRight()) {
                break;
            }
            if (button.isCenter()) {
                currentViews.add(createTitleView(button));
            } else {
                View child = createButton(button, iterationOffset);
                if (child != null) {
                    // A view not yet laid out has width 0, so it is measured unconstrained to
                    // learn its natural width before that width feeds the next offset.
                    if (child.getMeasuredWidth() == 0) {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    }
                    currentViews.add(child);
                    left += child.getMeasuredWidth();
                    iterationOffset = left;
                }
            }
        }

        // Right pass: walks back from the end and stops at the first button that is not on the
        // right. The rightmost button gets rightMargin 0, and each one further inward is offset by
        // the widths already placed.
        iterationOffset = 0;
        ListIterator<TitleBarButton> it = currentButtons.listIterator(currentButtons.size());
        while (it.hasPrevious()) {
            TitleBarButton button = it.previous();
            if (!button.isRight()) {
                break;
            }
            View child = createButton(button, iterationOffset);
            if (child != null) {
                if (child.getMeasuredWidth() == 0) {
                    child.measure(
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                }
                currentViews.add(child);
                iterationOffset += child.getMeasuredWidth();
            }
        }
    }

    /**
     * Adds each current view to the region its button's side names and applies the button's
     * enabled state. With goLeft the view goes before the region's last child, or is appended when
     * the region is empty since index -1 means the end. Otherwise it goes to index 0, beneath the
     * existing children.
     */
    private void mountViews(boolean goLeft) {
        Logger.log("mount 3Views at " + (goLeft ? "right" : "left"));
        for (View view : currentViews) {
            TitleBarButton button = getButtonParam(view);
            if (button.isLeft()) {
                leftLayout.addView(view, goLeft ? leftLayout.getChildCount() - 1 : 0);
            } else if (button.isCenter()) {
                middleLayout.addView(view, goLeft ? middleLayout.getChildCount() - 1 : 0);
            } else {
                rightLayout.addView(view, goLeft ? rightLayout.getChildCount() - 1 : 0);
            }
            view.setEnabled(button.enabled);
        }
    }

    /**
     * The backup views were never unmounted during a pending transition, so only the new views
     * need removing. The restored views leave the backup, so a later refresh or transition does
     * not unmount them. Colors are restored and reapplied, and the restored views get their resting
     * alpha and position back.
     */
    private void restoreBackup() {
        Logger.log("");
        for (View view : currentViews) {
            if (getButtonParam(view).isLeft()) {
                leftLayout.removeView(view);
            } else if (getButtonParam(view).isCenter()) {
                middleLayout.removeView(view);
            } else {
                rightLayout.removeView(view);
            }
        }
        currentViews.clear();
        currentViews.addAll(previousViews);
        for (View view : currentViews) {
            if (getButtonParam(view).isCenter()) {
                view.setAlpha(1);
                view.setTranslationX(0);
            } else {
                view.setAlpha(alphaFor(getButtonParam(view)));
            }
        }
        previousViews.clear();

        // Buttons and colors come back from the snapshot taken in prepareButtons.
        currentButtons.clear();
        currentButtons.addAll(previousButtons);

        backgroundColor = previousBackgroundColor;
        bottomLineColor = previousBottomLineColor;
        setBackgroundColor(backgroundColor);
        bottomLine.setBackgroundColor(bottomLineColor);
    }

    /**
     * Unmounts every backup view from its region and forgets the backup buttons. It runs when a
     * transition ends and before a refresh or new transition replaces the backup.
     */
    final void discardBackup() {
        Logger.log("");
        for (View view : previousViews) {
            if (getButtonParam(view).isLeft()) {
                leftLayout.removeView(view);
            } else if (getButtonParam(view).isCenter()) {
                middleLayout.removeView(view);
            } else {
                rightLayout.removeView(view);
            }
        }
        previousViews.clear();
        previousButtons.clear();
    }

    /**
     * shortcut to put a textview in middle region
     */
    public void setTitle(CharSequence title) {
        TitleBarButton titleButton = new TitleBarButton(TitleBarButton.SIDE_CENTER, TitleBarButton.TEXT);
        titleButton.title = title;
        setTitleBtn(titleButton);
    }

    /**
     * shortcut to put a custom view in middle region
     */
    public void setTitle(View child) {
        TitleBarButton titleButton = new TitleBarButton(TitleBarButton.SIDE_CENTER, TitleBarButton.CUSTOM);
        titleButton.customView = child;
        setTitleBtn(titleButton);
    }

    /**
     * Replaces the first button with the same side as param, or adds param, then re-sorts. No
     * views are rebuilt until the next refresh or transition.
     */
    public void setTitleBtn(TitleBarButton param) {
        if (param != null) {
            TitleBarButton.replaceIn(currentButtons, param);
            Collections.sort(currentButtons);
        }
    }

    /**
     * Replaces the whole button list, adding a default centre TEXT button when items has none.
     * Like setTitleBtn, it only changes the list.
     */
    public void setTitleBtns(List<TitleBarButton> items) {
        currentButtons.clear();
        currentButtons.addAll(items);

        TitleBarButton centerBtn = TitleBarButton.findBySide(items, TitleBarButton.SIDE_CENTER);
        if (centerBtn == null) {
            currentButtons.add(new TitleBarButton(TitleBarButton.SIDE_CENTER, TitleBarButton.TEXT));
        }

        Collections.sort(currentButtons);
    }

    /**
     * Both colors are only stored here; refresh or a transition applies them.
     */
    public void setTitleBkg(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleBottomLineBkg(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    /**
     * fill in default text color and size of a button<br>
     * call before create
     */
    public TitleBarButton resolveParam(TitleBarButton btn) {
        // A null argument yields a new right-side FAKE button instead of failing.
        if (btn == null) {
            Logger.warn("param is null");
            btn = new TitleBarButton(TitleBarButton.SIDE_RIGHTMOST, TitleBarButton.FAKE);
        }

        if (btn.type == TitleBarButton.TEXT) {
            // Integer.MAX_VALUE marks a color left unset, since any other int can be a real color.
            // Centre text gets the middle-title color and side text gets the theme color.
            if (btn.textColor == Integer.MAX_VALUE) {
                if (btn.isCenter()) {
                    btn.textColor = getResources().getColor(R.color.titlebar_middle_text_color);
                } else {
                    btn.textColor = getResources().getColor(R.color.theme_color);
                }
            }

            // -1 marks an unset size, which becomes titleTextSize; that is 0 if initViews has not
            // run yet.
            if (btn.textSize == -1) {
                btn.textSize = titleTextSize;
            }
        }

        return btn;
    }

    /**
     * Builds the view for one side button, and returns null for FAKE. left is the pixel offset
     * from the bar's edge: it is applied as leftMargin for left buttons and as rightMargin for
     * right ones.
     */
    protected View createButton(TitleBarButton button, int left) {
        View view = null;
        switch (button.type) {
            case TitleBarButton.FAKE:
                break;
            // CUSTOM hands back the caller's own view rather than creating a new one.
            case TitleBarButton.CUSTOM:
                view = button.customView;
                break;
            case TitleBarButton.TEXT: {
                SpaTextView text = new SpaTextView(getContext());
                text.setText(button.title);
                text.setTextColor(button.textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.textSize);
                // Text sits toward the outer edge: left-aligned on the left side, right-aligned on
                // the right side.
                text.setGravity((button.isLeft() ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
                text.setTextColor(button.textColor);
                // Disabled buttons start at 0.4 alpha, matching alphaFor.
                text.setAlpha(alphaFor(button));
                view = text;
                break;
            }
            // Every type other than FAKE, CUSTOM and TEXT becomes an icon view. Types without a
            // registered icon show no image.
            default: { // ICON
                BadgeImageView bim = new BadgeImageView(getContext());
                view = bim;
                bim.setImageSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                bim.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                bim.getImageView().setRoundRadius(0);
                bim.setAlpha(alphaFor(button));
                setIcon(bim, button.type);
                break;
            }
        }

        // Every created view gets the same layout: wrap width, full height, pinned to its edge
        // with the offset as margin. The tag carries the button so clicks and region lookups can
        // find it.
        if (view != null) {
            LayoutParams lparam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lparam.gravity = button.isLeft() ? Gravity.LEFT : Gravity.RIGHT;
            if (button.isLeft()) {
                lparam.leftMargin = left;
            } else {
                lparam.rightMargin = left;
            }
            view.setLayoutParams(lparam);
            view.setPadding(TitleBarButton.buttonPadding, 0, TitleBarButton.buttonPadding, 0);
            view.setTag(button);
            view.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Reads the TitleBarButton stored as the view's tag. A view not made by this class logs a
     * warning and yields null.
     */
    protected TitleBarButton getButtonParam(View v) {
        if (v.getTag() instanceof TitleBarButton) {
            return (TitleBarButton) v.getTag();
        } else {
            Logger.warn(v + "不是Titlebar创建出来的按钮，不含有TitleBarButtonParam信息");
            return null;
        }
    }

    /**
     * Resting alpha for side buttons: 1 when enabled and 0.4 when disabled. Transitions fade
     * incoming side views to this value.
     */
    private float alphaFor(TitleBarButton button) {
        return button.enabled ? 1 : 0.4f;
    }

    private void setIcon(BadgeImageView bim, int type) {
        // A type missing from iconResIds reads 0, and the image view is then left empty.
        int iconId = iconResIds.get(type);
        if (iconId != 0) {
            Drawable icon = getResources().getDrawable(iconId);
            icon.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
            bim.getImageView().setImageDrawable(icon);
        }
    }

    /**
     * Builds the centre view. CUSTOM returns the caller's view with its own layout params
     * untouched; any other type gets a centred text view. Unlike createButton, it sets no padding
     * or margins.
     */
    public View createTitleView(TitleBarButton btn) {
        View view = null;
        if (btn.type == TitleBarButton.CUSTOM) {
            view = btn.customView;
        } else {
            SpaTextView title = new SpaTextView(getContext());
            title.setText(btn.title);
            title.setTextColor(btn.textColor);
            // Falls back to titleTextSize when the size is still the -1 marker.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (btn.textSize == -1) ? titleTextSize : btn.textSize);
            title.setGravity(Gravity.CENTER);
            if (btn.singleLine) {
                title.setSingleLine();
                title.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (btn.icon != null) {
                btn.icon.setBounds(0, 0, btn.icon.getMinimumWidth(), btn.icon.getMinimumHeight());
                title.setCompoundDrawables(btn.icon, null, null, null);
                // The icon gap is a third of the title text size, e.g. 48px text gives a 16px gap.
                title.setCompoundDrawablePadding(titleTextSize / 3);
            } else {
                title.setCompoundDrawables(null, null, null, null);
            }
            LayoutParams lparam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lparam.gravity = Gravity.CENTER;
            title.setLayoutParams(lparam);
            view = title;
        }
        view.setOnClickListener(this);
        ErrorReporter.getInstance().track(view);
        // The tag lets onClick, mountViews and the animations find the button behind this view.
        view.setTag(btn);
        return view;
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Changes the state for a transition without animating. It snapshots the current buttons and
     * colors, installs the new ones and builds views; buildViews moves the current views into the
     * backup while they stay mounted. The new views are then mounted at alpha 0. Returns false and
     * changes nothing when the new centre button reuses the same custom view object as the old
     * one, since one view cannot be both outgoing and incoming.
     */
    protected boolean prepareButtons(boolean animLeftward, List<TitleBarButton> items,
                                     int backgroundColor, int bottomLineColor) {
        boolean success = false;
        TitleBarButton newMiddleBtn = TitleBarButton.findBySide(items, TitleBarButton.SIDE_CENTER);
        TitleBarButton oldMiddleBtn = TitleBarButton.findBySide(currentButtons, TitleBarButton.SIDE_CENTER);
        if (newMiddleBtn != null && newMiddleBtn.customView != null && oldMiddleBtn.customView == newMiddleBtn.customView) {
            Logger.warn("两个页面使用了同一个自定义的middleView，无法做动画了");
        } else {
            // An older backup is unmounted first, or its views would stay on screen untracked once
            // previousViews is overwritten.
            if (!previousViews.isEmpty()) {
                discardBackup();
            }
            previousButtons.clear();
            previousButtons.addAll(currentButtons);
            previousBackgroundColor = this.backgroundColor;
            previousBottomLineColor = this.bottomLineColor;

            // Items are copied into currentButtons and sorted there, so the caller's list is not
            // reordered.
            currentButtons.clear();
            currentButtons.addAll(items);
            Collections.sort(currentButtons);
            this.backgroundColor = backgroundColor;
            this.bottomLineColor = bottomLineColor;
            buildViews();
            for (View child : currentViews) {
                child.setAlpha(0);
            }
            mountViews(animLeftward);
            success = true;
        }
        return success;
    }

    /**
     * animate to titlebar designated by params. transition type 0 means no animation
     */
    public void animate(boolean animLeftward, List<TitleBarButton> paramItems, int transitionType,
                        int backgroundColor, int bottomLineColor, long duration) {
        Logger.log("startAnimation:" + duration);
        // With type 0, or when prepareButtons refuses, the call returns before any state changes,
        // so the bar keeps its old buttons.
        if (transitionType == 0
                || !prepareButtons(animLeftward, paramItems, backgroundColor, bottomLineColor)) {
            return;
        }

        // Set before anything starts, so clicks and refreshes are ignored until
        // TitleBarAnimatorListener clears it.
        transitioning = true;
        // Each color fade runs only when that color actually changes, as a view Animation
        // alongside the property animators.
        if (previousBackgroundColor != this.backgroundColor) {
            Animation anim = new ViewColorFade(this, previousBackgroundColor, this.backgroundColor);
            anim.setDuration(duration);
            startAnimation(anim);
        }

        if (previousBottomLineColor != this.bottomLineColor) {
            Animation anim = new ViewColorFade(bottomLine, this.previousBottomLineColor, this.bottomLineColor);
            anim.setDuration(duration);
            bottomLine.startAnimation(anim);
        }
        // Passing 0 elapsed makes playAnimations reset the starting alpha and offsets.
        playAnimations(animLeftward, transitionType, duration, 0);
    }

    /**
     * play alpha and translationx animations<br>
     * total animation duration is duration - animatedElapsedTime.<br>
     * left, middle, right region tracked
     */
    private void playAnimations(boolean animLeftward, int transitionType, long duration, long animatedElapsedTime) {

        // Half the bar width: the distance the centre views slide.
        int shiftDistance = getMiddleViewAnimationShiftDistance();

        // A fresh run resets the starting states. A resumed run keeps whatever applyProgress left,
        // because each animator is given only an end value and starts from the view's current one.
        if (animatedElapsedTime == 0) {
            // reset old views state
            for (View child : previousViews) {
                child.setAlpha(1);
                if (getButtonParam(child).isCenter()) {
                    child.setTranslationX(0);
                }
            }
            // reset new views state
            for (View child : currentViews) {
                child.setAlpha(0);
                if (getButtonParam(child).isCenter()) {
                    // The new centre view starts offset on the side it enters from: right when
                    // moving leftward, left otherwise.
                    child.setTranslationX(animLeftward ? shiftDistance : -shiftDistance);
                }
            }
        }

        // With a duration of 500 and nothing elapsed, the total is 500. Old side views fade out
        // over the first 300 (60%), and new ones wait until the break point at 200 (40%) then fade
        // in over 300, so the two overlap from 200 to 300. Resumed at 250 elapsed, the old fade
        // takes the remaining 50, the delay is 0 and the new fade lasts 250.
        long totalDuration = duration - animatedElapsedTime;
        //total duration of fading out for previous phase
        long totalDurationA1 = Math.max(0, (long) (duration * 0.6) - animatedElapsedTime);
        // break point of fade-out and fade-in for current phase
        long breakPoint = (long) (duration * 0.4);
        long startDelayA2;
        long totalDurationA2;
        // Before the break point the remaining delay is kept and the fade-in runs its full length,
        // so it still ends at duration. Past the break point the fade-in starts at once and fills
        // the rest.
        if (breakPoint > animatedElapsedTime) {
            startDelayA2 = breakPoint - animatedElapsedTime;
            totalDurationA2 = duration - breakPoint;
        } else {
            startDelayA2 = 0;
            totalDurationA2 = duration - animatedElapsedTime;
        }

        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<Animator>();

        // Outgoing views: side views fade to 0 over A1. Type 1 slides the centre view away over
        // the whole remainder while fading it over A1. Type 2 fades it over the whole remainder,
        // and any other type leaves it as is.
        for (View view : previousViews) {
            if (getButtonParam(view).isCenter()) {
                switch (transitionType) {
                    case 1: // slide and fade
                        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", animLeftward ? -shiftDistance : shiftDistance);
                        animatorList.add(anim.setDuration(totalDuration));
                        anim = ObjectAnimator.ofFloat(view, "alpha", 0);
                        animatorList.add(anim.setDuration(totalDurationA1));
                        break;
                    case 2: // fade only
                        anim = ObjectAnimator.ofFloat(view, "alpha", 0);
                        animatorList.add(anim.setDuration(totalDuration));
                        break;
                    default:
                        break;
                }
            } else {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0);
                animatorList.add(anim.setDuration(totalDurationA1));
            }
        }

        // Incoming views: side views fade to their resting alpha after the delay. Type 1 slides
        // the centre view back to 0 over the remainder and fades it in after the delay. Type 2
        // fades it in over the remainder.
        for (View view : currentViews) {
            if (getButtonParam(view).isCenter()) {
                switch (transitionType) {
                    case 1: // slide and fade
                        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0);
                        animatorList.add(anim.setDuration(totalDuration));
                        anim = ObjectAnimator.ofFloat(view, "alpha", 1).setDuration(totalDurationA2);
                        anim.setStartDelay(startDelayA2);
                        animatorList.add(anim);
                        break;
                    case 2: // fade only
                        anim = ObjectAnimator.ofFloat(view, "alpha", 1);
                        animatorList.add(anim.setDuration(totalDuration));
                        break;
                    default:
                        break;
                }
            } else {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", alphaFor(getButtonParam(view)))
                        .setDuration(totalDurationA2);
                anim.setStartDelay(startDelayA2);
                animatorList.add(anim);
            }
        }

        set.playTogether(animatorList);

        // The listener discards the backup and clears transitioning once the set has ended.
        set.addListener(new TitleBarAnimatorListener(this));

        set.start();
    }

    /**
     * Half the current width. It is 0 before the view is laid out, and then the centre views do
     * not slide.
     */
    protected int getMiddleViewAnimationShiftDistance() {
        return getWidth() / 2;
    }

    /**
     * continue a pending transition from the elapsed proportion, so that the
     * completed part is not played again. with animLeftward the backup and the
     * current state are swapped first. transition type is always slide and fade
     */
    public void continueTransition(boolean animLeftward, float elapsedProportion, long totalDuration) {
        // Does nothing unless preparePending succeeded and no cancel or earlier continue has ended
        // the gesture.
        if (pending) {
            pending = false;
            transitioning = true;

            // After the swap, the state that was current before preparePending becomes the target.
            // The prepared state becomes the backup that fades out and is discarded at the end.
            if (animLeftward) {
                List<TitleBarButton> swapButtons = new ArrayList<TitleBarButton>(previousButtons);
                previousButtons.clear();
                previousButtons.addAll(currentButtons);
                currentButtons.clear();
                currentButtons.addAll(swapButtons);

                List<View> swapViews = new ArrayList<View>(previousViews);
                previousViews.clear();
                previousViews.addAll(currentViews);
                currentViews.clear();
                currentViews.addAll(swapViews);

                int tempColor = previousBackgroundColor;
                previousBackgroundColor = backgroundColor;
                backgroundColor = tempColor;

                tempColor = previousBottomLineColor;
                previousBottomLineColor = bottomLineColor;
                bottomLineColor = tempColor;
            }
            // E.g. a total of 500 and a proportion of 0.3 give 150 elapsed and 350 left for the
            // color fades. playAnimations gets the full 500 plus the 150 so its timings line up.
            long elapsedTime = (long) (totalDuration * elapsedProportion);
            long duration = totalDuration - elapsedTime;
            if (previousBackgroundColor != backgroundColor) {
                // The color fade starts from the blend the gesture reached, not from the old
                // color.
                int color = ViewUtils.blendColor(previousBackgroundColor, backgroundColor, elapsedProportion);
                Animation bkgAnim = new ViewColorFade(this, color, backgroundColor);
                bkgAnim.setDuration(duration);
                startAnimation(bkgAnim);
            }

            if (previousBottomLineColor != bottomLineColor) {
                int color = ViewUtils.blendColor(previousBottomLineColor, bottomLineColor, elapsedProportion);
                Animation anim = new ViewColorFade(bottomLine, color, bottomLineColor);
                anim.setDuration(duration);
                bottomLine.startAnimation(anim);
            }
            playAnimations(animLeftward, 1, totalDuration, elapsedTime);
        }
    }

    /**
     * like running a little part of a animation
     */
    public void applyProgress(float scrollProportion) {
        // Ignored unless a pending gesture is in place.
        if (pending) {
            // Outgoing views fade out over the first 60% of the gesture: a proportion of 0.3 gives
            // alpha 0.5, and from 0.6 on they stay at 0.
            float alpha = 1 - scrollProportion / 0.6f;
            alpha = Math.max(0, alpha);
            int shiftDistance = getMiddleViewAnimationShiftDistance();
            for (View view : previousViews) {
                if (getButtonParam(view).isCenter()) {
                    // The outgoing centre view slides right by the proportion times half the
                    // width. The incoming one moves from minus half the width toward 0.
                    view.setTranslationX(shiftDistance * scrollProportion);
                    view.setAlpha(alpha);
                } else {
                    view.setAlpha(alpha);
                }
            }
            // Incoming views stay hidden until 0.4 and reach alpha 1 at 0.8; e.g. 0.5 gives 0.25.
            alpha = scrollProportion / 0.4f - 1;
            alpha = Math.max(0, alpha);
            for (View view : currentViews) {
                if (getButtonParam(view).isCenter()) {
                    view.setTranslationX(shiftDistance * (scrollProportion - 1));
                    view.setAlpha(alpha);
                } else {
                    view.setAlpha(alpha);
                }
            }
            // Colors blend by the same proportion, each only when it differs between the two
            // states.
            int color = previousBackgroundColor;
            if (previousBackgroundColor != backgroundColor) {
                color = ViewUtils.blendColor(previousBackgroundColor, backgroundColor, scrollProportion);
                setBackgroundColor(color);
            }
            if (previousBottomLineColor != bottomLineColor) {
                color = ViewUtils.blendColor(previousBottomLineColor, bottomLineColor, scrollProportion);
                this.bottomLine.setBackgroundColor(color);
            }
        }
    }

    /**
     * pending effect of with animation states. should cooperate with
     * applyProgress(scrollProportion) and cancelPending, as well as continueTransition
     */
    public void preparePending(List<TitleBarButton> paramItems, int backgroundColor, int bottomLineColor) {
        // goLeft false mounts the new views at index 0, beneath the views they will replace.
        // pending is set only when preparation succeeds.
        if (prepareButtons(false, paramItems, backgroundColor, bottomLineColor)) {
            pending = true;
        }
    }

    /**
     * Puts the saved state back and ends the pending gesture. Nothing happens when no gesture is
     * pending.
     */
    public void cancelPending() {
        if (pending) {
            restoreBackup();
            pending = false;
        }
    }

    /**
     * Clicks are dropped while busy or with no listener. Left buttons go to onWindowHidden, the
     * centre view to onCenterButtonClick and right buttons to onContactClick; the listener's
     * boolean result is not used.
     */
    @Override
    public void onClick(View v) {
        if (isBusy()) {
            return;
        }
        if (clickListener == null) {
            return;
        }
        TitleBarButton button = getButtonParam(v);
        if (button == null) {
            return;
        }
        if (button.isLeft()) {
            clickListener.onWindowHidden(button);
        } else if (button.isCenter()) {
            clickListener.onCenterButtonClick(button);
        } else {
            clickListener.onContactClick(button);
        }
    }

    /**
     * Stays true from preparePending or the start of a transition until the gesture is cancelled
     * or the animator set ends. continueTransition hands pending over to transitioning without a
     * gap.
     */
    public boolean isBusy() {
        return transitioning || pending;
    }

    public boolean isPending() {
        return pending;
    }

    public void setOnTitleBarAnimationEndCallback(OnTitleBarAnimationEndListener callback) {
        this.animationEndListener = callback;
    }

    /**
     * The callback fires at most once, because it is cleared before onEnd runs. A callback
     * registered from inside onEnd therefore stays in place for the next transition.
     */
    final void notifyAnimationEnd() {
        if (animationEndListener != null) {
            OnTitleBarAnimationEndListener callback = animationEndListener;
            this.animationEndListener = null;
            callback.onEnd();
        }
    }
}
