/*
 * Guide card in the recommendation stack that shows an image and texts for swiping one way and
 * plays a repeating slide animation. setMode picks the direction and fills the image, title and
 * content, so it must run before animateGuide, which needs guideImage. The loop runs animateGuide,
 * then SlideGuideAnimatorListener, then SlideGuideFadeListener. The last one starts animateGuide
 * again while the card is attached to a window.
 */
package com.fendavia.meetin.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.lorlerex.ui.SpaTextView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.card.CardStackViewItemWithIcon;

public class RecommendSlideGuideCardViewItem extends CardStackViewItemWithIcon {

    /**
     * Defaults to right until setMode is called.
     */
    private boolean guideToRight = true;

    ImageView guideImage = null;

    public RecommendSlideGuideCardViewItem(Context context) {
        super(context);
    }

    public RecommendSlideGuideCardViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendSlideGuideCardViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isGuideToRight(){
        return guideToRight;
    }

    @Override
    public String toString() {
        return super.toString() + "guide to " + (guideToRight ? "right" : "left");
    }

    public void setMode(boolean pGuideToRight){
        setupLayout();
        this.guideToRight = pGuideToRight;
        guideImage = (ImageView)findViewById(R.id.recommend_card_slide_guide_image);
        guideImage.setImageResource(this.guideToRight ? R.drawable.recommend_card_slide_guide_right : R.drawable.recommend_card_slide_guide_left);
        SpaTextView guideTitle = (SpaTextView)findViewById(R.id.recommend_card_slide_guide_title);
        guideTitle.setText(this.guideToRight ? R.string.recommend_card_slide_guide_content_title_to_right :
                R.string.recommend_card_slide_guide_content_title_to_left);
        SpaTextView content = (SpaTextView)findViewById(R.id.recommend_card_slide_guide_content);
        content.setText(this.guideToRight ? R.string.recommend_card_slide_guide_content_content_to_right :
                R.string.recommend_card_slide_guide_content_content_to_left);
    }

    public void animateGuide() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The image slides a third of the card width while fading out. On a 900 px wide card it
        // moves 300 px right, or -300 px for a left guide, after a 500 ms delay and over 666 ms.
        int animateWidth = getWidth() / 3;
        final int direction = guideToRight ? 1 : -1;
        final float toX = direction * animateWidth;
        animatorSet.playTogether(ObjectAnimator.ofFloat(guideImage,"translationX",toX)
                ,ObjectAnimator.ofFloat(guideImage,"alpha",0f));
        animatorSet.setStartDelay(500);
        animatorSet.setDuration(666);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new SlideGuideAnimatorListener(this));
        animatorSet.start();
    }
}
