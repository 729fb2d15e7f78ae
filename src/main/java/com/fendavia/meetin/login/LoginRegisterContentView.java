/*
 * Hosts the combined sign-up and sign-in screen: two tabs, a triangle marker under the active tab,
 * and a content row that shows one SignFormView panel at a time. initViews inflates the layout and
 * works out how far the triangle travels. setPanels must then receive both panels before any
 * switch; it shows the register panel when LoginPage.getMode() is 0 and the login panel otherwise.
 * Tab clicks animate between the panels, while setLoginViewFocus jumps straight to one. The "have
 * a look" and cancel buttons report to the LoginNavigationListener.
 */
package com.fendavia.meetin.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;
import app.base.ResourceHelper;
import app.util2.DeviceInfo;

public class LoginRegisterContentView extends LinearLayout implements View.OnClickListener {
	private ImageView triangleView = null;
	LinearLayout contentLayout = null;
	LoginNavigationListener listener = null;
	SignFormView registerPanel = null;
	SignFormView loginPanel = null;
	/**
	 * True while the login panel is selected; tab clicks read it to ignore taps on the tab that is
	 * already active.
	 */
	Boolean loginFocused = false;

	private LinearLayout animationContent = null;
	private ImageView logoView = null;

	private SpaTextView registerTab = null;
	private SpaTextView loginTab = null;
	private SpaTextView haveALookButton = null;
	private ImageView cancelButton = null;
	
	private Boolean haveALookClicked = false;
	
	/**
	 * Triangle's translationX while the login tab is active, and -1 until initViews computes it;
	 * the register tab uses 0.
	 */
	private int triangleOffset = -1;
	
	public LoginRegisterContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoginRegisterContentView(Context context) {
		super(context);
		initViews();
	}

	public void setHaveALookBtnState(Boolean state) {
		haveALookClicked = state;
	}
	
	/**
	 * Switches without animation: moves the triangle to its end position and replaces the content
	 * row's children with the chosen panel at full screen width. Both panels must already have
	 * been set through setPanels.
	 */
	public void setLoginViewFocus(Boolean focus) {
		loginFocused = focus;
		if (loginFocused) {
			triangleView.setTranslationX(triangleOffset);
			triangleView.postInvalidate();
			triangleView.invalidate();

			contentLayout.removeAllViews();
			contentLayout.addView(loginPanel, new LinearLayout.LayoutParams(DeviceInfo.screenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
			contentLayout.invalidate();
		} else {
			triangleView.setTranslationX(0);
			triangleView.postInvalidate();
			triangleView.invalidate();

			contentLayout.removeAllViews();
			contentLayout.addView(registerPanel, new LinearLayout.LayoutParams(DeviceInfo.screenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
			contentLayout.invalidate();
		}
	}

	public void setOnSignclickListener(LoginNavigationListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds the first panel without clearing the row, so it relies on the row being empty when it
	 * runs.
	 */
	public void setPanels(SignFormView register, SignFormView login) {
		this.registerPanel = register;
		this.loginPanel = login;
		
		if (LoginPage.getMode() == 0) {
			contentLayout.addView(registerPanel, new LinearLayout.LayoutParams(DeviceInfo.screenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			contentLayout.addView(loginPanel, new LinearLayout.LayoutParams(DeviceInfo.screenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private void initViews() {
		inflate(getContext(), R.layout.login_register_content_layout, this);
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceHelper.getColor(R.color.sign_back_ground_color));

		HorizontalScrollView scroller = (HorizontalScrollView)findViewById(R.id.sign_content);
		scroller.setOnTouchListener(new TouchConsumeListener(this));

		registerTab = (SpaTextView) findViewById(R.id.sign_content_regist);
		registerTab.setOnClickListener(this);
		loginTab = (SpaTextView) findViewById(R.id.sign_content_login);
		loginTab.setOnClickListener(this);

		triangleView = (ImageView) findViewById(R.id.top_triangle);
		contentLayout = (LinearLayout) findViewById(R.id.sign_content_layout);

		animationContent = (LinearLayout)findViewById(R.id.open_animation_content);
		logoView = (ImageView)findViewById(R.id.meetin_log);
		
		haveALookButton = (SpaTextView) findViewById(R.id.home_splash_have_a_look);
		haveALookButton.setOnClickListener(this);

		cancelButton = (ImageView) findViewById(R.id.home_splash_cancel_regist);
		cancelButton.setOnClickListener(this);
		cancelButton.setVisibility(View.GONE);

		// Distance the triangle travels between tabs: screen width minus twice the left margin
		// minus the triangle's width. For example, a 1080 px screen with a 60 px margin and a 30
		// px triangle gives 1080 - 120 - 30 = 930 px.
		triangleOffset = DeviceInfo.screenWidth() 
				- ResourceHelper.getDimensionPixelOffset(R.dimen.login_and_register_top_triangle_margin_left) * 2
				- ResourceHelper.getDimensionPixelOffset(R.dimen.login_and_register_top_triangle_width);
	}
	
	/**
	 * Reveals the header: the content block scales vertically from 0 to 1 while the logo fades in,
	 * both over 350 ms on a linear curve. PivotX 0 and a pivotY equal to the content-height
	 * dimension anchor the scaling at that line instead of the view's centre.
	 */
	public void playLogoAnimation() {
		ObjectAnimator contentYAnimator = ObjectAnimator.ofFloat(animationContent, "scaleY", new float[]{0.0f, 1.0f});
		animationContent.setPivotX(0);
		animationContent.setPivotY(ResourceHelper.getDimensionPixelOffset(R.dimen.login_and_register_animator_content_height));
		animationContent.invalidate();
		
		ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(logoView, "alpha", new float[] {0.0f, 1.0f});
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(350);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.playTogether(contentYAnimator, logoAnimator);
		animSet.start();
	}
	
	public void hideHaveALook() {
		haveALookButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.home_splash_have_a_look:
			// Same one-shot guard as the splash view: only the first tap calls onForgotPassword,
			// until setHaveALookBtnState(false) resets it.
			if (!haveALookClicked) {
				haveALookClicked = true;
				listener.onForgotPassword();
			}
			break;
		case R.id.home_splash_cancel_regist:
			listener.onClose();
			break;
		case R.id.sign_content_regist:
			// loginFocused flips before the animation starts, so a second tap on the same tab
			// during the 3000 ms animation is ignored.
			if (loginFocused) {
				loginFocused = false;

				animateSwitch(triangleOffset, 0);
			}
			break;

		case R.id.sign_content_login:
			if (!loginFocused) {
				loginFocused = true;

				animateSwitch(0, triangleOffset);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * A fromValue of 0 means moving to login: the triangle goes from 0 to triangleOffset and the
	 * content row slides left by one screen width. The login tab's alpha also rises to 1.0 while
	 * the register tab's drops to 0.5. Any other fromValue plays the reverse, and
	 * ViewSwitchAnimatorListener receives fromValue.
	 */
	private void animateSwitch(int fromValue, int toValue) {
		ObjectAnimator transitionAnimator = ObjectAnimator.ofFloat(triangleView, "translationX", new float[]{(float)fromValue, (float)toValue});
		
		ObjectAnimator contentAnimator = null;
		ObjectAnimator loginTabAnimator = null;
		ObjectAnimator registerTabAnimator = null;
		if (fromValue == 0) {
			contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", new float[]{0, -DeviceInfo.screenWidth()});
			loginTabAnimator = ObjectAnimator.ofFloat(loginTab, "alpha", new float[] {0.5f, 1.0f});
			registerTabAnimator = ObjectAnimator.ofFloat(registerTab, "alpha", new float[] {1.0f, 0.5f});
		} else {
			contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", new float[]{-DeviceInfo.screenWidth(), 0});
			loginTabAnimator = ObjectAnimator.ofFloat(loginTab, "alpha", new float[] {1.0f, 0.5f});
			registerTabAnimator = ObjectAnimator.ofFloat(registerTab, "alpha", new float[] {0.5f, 1.0f});
		}

        contentAnimator.addListener(new ViewSwitchAnimatorListener(this, fromValue));
		
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(3000);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.playTogether(transitionAnimator, contentAnimator, loginTabAnimator, registerTabAnimator);
		animSet.start();
	}

	public void releaseListener() {
		listener = null;
	}
	
}
