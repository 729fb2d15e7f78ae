/*
 * Recommended-match banner with an avatar on the left, a fixed-height text stack in the middle and
 * the dismiss icon on the right. The constructor colors the row, enables the icon, binds the
 * profile, stores a 6 s auto dismiss and makes a tap open the thread. When the profile yields
 * extra text, the two bottom lines cross-fade endlessly until dismiss cancels the animation.
 */
package app.ui.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.utils.FormatUtils;

import app.base.ResourceHelper;

public class RecommendMatchBanner extends ActionBanner {
	
	/**
	 * No field initializers: the create hooks assign these during the base constructor, and an
	 * initializer would wipe them afterward.
	 */
	private AvatarView avatarView;
	private SpaTextView infoView;
	private SpaTextView subInfoView;
	private SpaTextView titleView2;
	private AnimatorSet infoAnimSet;
	public RecommendMatchBanner(final Context context,final String threadId,Profile matchProfile) {
		super(context);
		setContainerColor(ResourceHelper.getColor(R.color.theme_color));
		setActionIconRes(R.drawable.guide_dialog_cancel_icon);
		setActionEnabled(true);
		bindProfile(matchProfile);
		// The dialog is not showing yet, so this only stores the delay; show schedules it.
		setAutoDismissDelay(6000);
		setCallback(new BannerClickHandler(this, threadId));
	}
	
	@Override
	protected void createLeadingView(){
		avatarView = new AvatarView(getContext());
		avatarView.resetImageSize();
		avatarView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
				ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_avatar_size),
				LinearLayout.LayoutParams.MATCH_PARENT);
		int margin = ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_avatar_margin);
		avatarParams.setMargins(margin, margin, margin, margin);
		container.addView(avatarView,avatarParams);
	}
	
	@Override
	protected void createContentView() {
		// Stacks the texts: title at the top, both info lines pinned to the bottom over each
		// other, so alpha decides which one is seen.
		FrameLayout flFrame = new FrameLayout(getContext());
		//标题
		titleView2 = new SpaTextView(getContext());
		titleView2.setTextColor(ResourceHelper.getColor(R.color.white));
		titleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_title_text_size));
		titleView2.setSingleLine();
		titleView2.setText(R.string.recommend_new_match_banner_title);
		FrameLayout.LayoutParams titleParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		flFrame.addView(titleView2,titleParams2);
		//内容
		infoView = new SpaTextView(getContext());
		infoView.setTextColor(ResourceHelper.getColor(R.color.white));
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_info_text_size));
		infoView.setSingleLine();
		FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		infoParams.gravity = Gravity.BOTTOM;
		flFrame.addView(infoView,infoParams);
		
		//内容2
		subInfoView = new SpaTextView(getContext());
		subInfoView.setTextColor(ResourceHelper.getColor(R.color.white));
		subInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_info_text_size));
		subInfoView.setSingleLine();
		FrameLayout.LayoutParams infoParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		infoParams2.gravity = Gravity.BOTTOM;
		flFrame.addView(subInfoView,infoParams2);
		LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(0,ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_text_area_height));
		flParams.weight = 1;
		container.addView(flFrame, flParams);
	}
	
	protected void bindProfile(Profile p){
		// A null profile leaves the avatar and both info lines empty.
		if (p != null) {
			avatarView.loadImageSized(p.avatarUrl,null);
			infoView.setText(ResourceHelper.getFormattedString(R.string.recommend_new_match_banner_content, p.name));
			String content = FormatUtils.joinProfileNames(p);
			// Without extra text no cross-fade starts, and infoView stays fully visible.
			if(!TextUtils.isEmpty(content)){
				subInfoView.setText(content);
				startInfoAnimation();
			}
		}
	}
	
	@Override
	public void dismiss(){
		if(avatarView != null){
			// Stops the pending image load and the endless fade before the window goes, since an
			// infinite animator keeps running until cancelled.
			avatarView.cancelLoad();
		}
		if(infoAnimSet != null){
			infoAnimSet.cancel();
			infoAnimSet = null;
		}
		super.dismiss();
	}
	
	protected void startInfoAnimation(){
		// Keyframes are evenly spaced in animation fraction: infoView holds 1 for the first two of
		// five steps, fades to 0 in the third and stays hidden; REVERSE plays each cycle backward,
		// fading it back in.
		ObjectAnimator infoObjAnim = ObjectAnimator.ofFloat(infoView, "alpha", 1f, 1f, 1f,0f,0f,0f);
		infoObjAnim.setRepeatCount(ValueAnimator.INFINITE);
		infoObjAnim.setRepeatMode(ValueAnimator.REVERSE);
		
		// Hidden up front, so only infoView shows during the 800 ms start delay.
		subInfoView.setAlpha(0f);
		// Mirror of infoView's curve, so at every moment the two alphas add up to 1 and one line
		// replaces the other.
		ObjectAnimator subInfoObjAnim = ObjectAnimator.ofFloat(subInfoView, "alpha", 0f,0f,0f,1f,1f,1f);
		subInfoObjAnim.setRepeatCount(ValueAnimator.INFINITE);
		subInfoObjAnim.setRepeatMode(ValueAnimator.REVERSE);
		
		AnimatorSet set1 = new AnimatorSet();
		set1.playTogether(infoObjAnim,subInfoObjAnim);
		set1.setDuration(2000);
		set1.setStartDelay(800);
		infoAnimSet = set1;
		set1.start();
		
	}

}
