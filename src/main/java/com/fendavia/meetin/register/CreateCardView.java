/*
 * Two-step card creation screen that switches between a collapsed state showing step 1 and an
 * expanded state showing step 2. setup must run after inflation and before bind, collapse or
 * expand, because it looks up every child view, loads the dimension values and ends with an
 * instant collapse. bind hands the views to a CardRegisterPresenter, which also receives submit
 * clicks. collapse and expand animate the background, step 1, the back icon and the description
 * together, and the collapsed flag decides what touch and back handling do.
 */
package com.fendavia.meetin.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.util2.BitmapUtils;
import app.util2.ViewUtils;

import com.lorlerex.ui.SpaTextView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.ui.card.SpaCardView;

public class CreateCardView extends FrameLayout implements View.OnClickListener {
    private View     backIcon;
    private SpaTextView describeText;
    private SpaTextView submitButton;
    private ViewGroup    backgroundView;
    private CreateCardStep1View step1View;
    private CreateCardStep2View step2View;
    private CardRegisterPresenter    callback;
    
    /**
     * Static, so every instance shares the value loaded by the last setup; it is the background's
     * translationY while collapsed.
     */
    private static int step1Offset;
    /**
     * Vertical offset per stack level, used by applyStackTransform.
     */
    private        int yOffsetStep;
    private        int elevationStep;
    private        int elevationMax;
    private        boolean collapsed = true;
    /**
     * Scale lost per stack level; level 1 gives a scale of 0.9.
     */
    private float scaleStep = 0.1f;
    
    public CreateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Creates the engine when shown in the layout editor, where onAttachedToWindow also runs
        // setup.
        if (isInEditMode()) {
            BaseEngine.createInstance(context);
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // Only the editor preview calls setup by itself; at runtime the owner must call it.
        if (isInEditMode()) {
            setup(false);
        }
    }
    
    public CreateCardView(Context context) {
        super(context);
    }
    
    public void setup(boolean inTab) {
    
        BitmapUtils.setBackground(this, R.drawable.create_card_background);
    
        SpaCardView.applyShadowPadding(
                (ViewGroup) findViewById(R.id.create_card_step_view_wrapper));
        
        step1Offset = ResourceHelper.getDimensionPixelSize(R.dimen.create_card_step1_offset);
        yOffsetStep = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_y_offset_step);

        elevationMax = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_elevation_max);
        elevationStep = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_elevation_step);

        backgroundView = (ViewGroup) findViewById(R.id.create_card_background);

        step1View = (CreateCardStep1View) findViewById(R.id.create_card_step1_view);
        step1View.initViews(inTab || ProfileManager.getInstance().getProfile().isRegistered());
        
        step2View = (CreateCardStep2View) findViewById(R.id.create_card_step2_view);
        step2View.initViews();

        backIcon = findViewById(R.id.create_card_title_back_icon);
        backIcon.setOnClickListener(this);
        describeText = (SpaTextView) findViewById(R.id.create_card_title_describe);

        submitButton = (SpaTextView) findViewById(R.id.create_card_submit_btn);
        submitButton.setOnClickListener(this);

        // Tab mode only changes the bottom margins of the submit wrapper and of both step views.
        if (inTab) {
            int submitBtnBottom = ResourceHelper.getDimensionPixelSize(
                    R.dimen.create_card_submit_btn_area_margin_y_in_tab);
            ViewUtils.setMargins(findViewById(
                    R.id.create_card_submit_btn_wrapper), -1, -1, -1, submitBtnBottom);

            int cardViewBottom = ResourceHelper.getDimensionPixelSize(
                    R.dimen.create_card_step_view_margin_bottom_in_tab);
            ViewUtils.setMargins(step1View, -1, -1, -1, cardViewBottom);
            ViewUtils.setMargins(step2View, -1, -1, -1, cardViewBottom);
        }

        // The editor preview uses a fixed 640dp step 1 and adds 8dp margins around step 2; at
        // runtime step 2 is placed one stack level down by applyStackTransform.
        if (isInEditMode()) {
            step1View.getLayoutParams().height = (int) ViewUtils.dpToPx(640);
            
            int margin = (int) ViewUtils.dpToPx(8);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) step2View
                    .getLayoutParams();
            params.leftMargin += margin;
            params.rightMargin += margin;
            params.topMargin += -margin;
            params.bottomMargin += margin * 2;
        } else {
            step1View.getLayoutParams().height = PageParam.DEFAULT_STATUS_HEIGHT;
            applyStackTransform(1, step2View);
        }

        // A non-animated collapse always runs, so setup leaves the view collapsed whatever the
        // flag held before.
        collapse(false);
    }
    
    public void bind(Profile profile, CardRegisterPresenter callback) {
        this.callback = callback;
        callback.bindViews(this, step1View, step2View);
        step1View.bind(profile, callback);
        step2View.bind(profile, callback);
    }
    
    public void reset() {
        step1View.refresh();
        step2View.refresh();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_card_title_back_icon:
                collapse(true);
                break;
        
            case R.id.create_card_submit_btn:
                if (callback != null) {
                    callback.submit();
                }
                break;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view consumes every touch sequence that reaches it; a press
        // while collapsed also hides step 1's keyboard.
        super.onTouchEvent(event);
        
        if (event.getAction() == MotionEvent.ACTION_DOWN && isCollapsed()) {
            step1View.hideKeyboard();
        }
        
        return true;
    }
    
    public void collapse(boolean animation) {
    
        // An animated call is ignored when already collapsed; a non-animated call always reapplies
        // the collapsed state.
        if (animation && collapsed) {
            return;
        }
        
        // The back icon stops taking clicks while collapsed; expand turns it back on.
        backIcon.setClickable(false);
    
        collapsed = true;

        AnimatorSet animatorSet = new AnimatorSet();
        
        // Collapsed end state: background pushed down by step1Offset, step 1 back at 0, back icon
        // and description faded out.
        ObjectAnimator backgroundObjAnim = ObjectAnimator.ofFloat(backgroundView,
                "translationY", step1Offset);
        backgroundObjAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        
        ObjectAnimator step1ObjAnim = ObjectAnimator.ofFloat(step1View, "translationY", 0);
        step1ObjAnim.setInterpolator(new DecelerateInterpolator());
        
        ObjectAnimator alphaObjAnim = ObjectAnimator.ofFloat(backIcon, "alpha", 0);
        ObjectAnimator alpha2ObjAnim = ObjectAnimator.ofFloat(describeText, "alpha", 0);

        animatorSet.playTogether(backgroundObjAnim, step1ObjAnim, alphaObjAnim,
                alpha2ObjAnim);
        // A duration of 0 applies the end values at once, which is how setup sets the starting
        // state.
        animatorSet.setDuration(animation ? 300 : 0);
        animatorSet.start();
    }
    
    public void expand(boolean animation) {
    
        // Mirror of collapse: an animated call is ignored when already expanded.
        if (animation && !collapsed) {
            return;
        }
        // Step 2 is refreshed each time it is shown.
        step2View.refresh();
        backIcon.setClickable(true);
    
        collapsed = false;

        AnimatorSet animatorSet = new AnimatorSet();
        
        ObjectAnimator backgroundObjAnim = ObjectAnimator.ofFloat(backgroundView,
                "translationY", 0);
        backgroundObjAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        // Expanded end state: background at 0, step 1 moved down by
        // PageParam.DEFAULT_STATUS_HEIGHT, back icon and description fully opaque.
        ObjectAnimator step1ObjAnim = ObjectAnimator.ofFloat(step1View, "translationY",
                PageParam.DEFAULT_STATUS_HEIGHT);
        step1ObjAnim.setInterpolator(new AccelerateInterpolator());
        
        ObjectAnimator alphaObjAnim = ObjectAnimator.ofFloat(backIcon, "alpha", 1);
        ObjectAnimator alpha2ObjAnim = ObjectAnimator.ofFloat(describeText, "alpha", 1);

        animatorSet.playTogether(backgroundObjAnim, step1ObjAnim, alphaObjAnim, alpha2ObjAnim);
        animatorSet.setDuration(animation ? 300 : 0);
        animatorSet.start();
    }
    
    protected void recycle() {
        BitmapUtils.clearBackground(this);
    }
    
    /**
     * Places a view number levels down a stack: for number 1 it moves down by yOffsetStep pixels
     * and scales to 0.9, and X translation and rotation are reset to 0.
     */
    protected void applyStackTransform(float number, View itemView) {
        float y = yOffsetStep * number;
        float scale = 1 - scaleStep * number;
        
        itemView.setTranslationY(y);
        itemView.setTranslationX(0);
        itemView.setRotation(0);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
    
    public boolean isCollapsed() {
        return collapsed;
    }
    
    /**
     * Back while collapsed clears step 1's errors and while expanded releases step 2; it does not
     * change the collapsed state itself.
     */
    public void handleBack() {
        if (isCollapsed()) {
            step1View.resetErrors();
        } else {
            step2View.release();
        }
    }

}
