/*
 * Builds the first login screen: a cycling pager of four full-screen background images with an
 * indicator, plus sign-up, sign-in and "have a look" buttons. Each button click is forwarded to a
 * LoginWindowListener. Everything is inflated and wired in the constructor, so the view is ready
 * once built. setSplashVisible toggles the pager and buttons together, and setHaveALookBtnState
 * re-arms the one-shot "have a look" button.
 */
package com.fendavia.meetin.login;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.widget.CycleViewPager;
import com.lorlerex.ui.widget.CycleViewPagerIndicator;
import com.fendavia.meetin.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSplashView extends FrameLayout implements View.OnClickListener {
	private CycleViewPager splashPager = null;
	private CycleViewPagerIndicator pagerIndicator = null;
	
	private View placeholderView = null;
	private View signUpView = null;
	private View signInView = null;
	private LoginWindowListener listener = null;
	private SpaTextView haveALookButton = null;

	/**
	 * One-shot guard, set on the first "have a look" click so repeated taps call onWindowFinished
	 * only once, until setHaveALookBtnState(false) clears it.
	 */
	private Boolean haveALookClicked = false;
	
	public HomeSplashView(Context context, LoginWindowListener listener) {
		super(context);
		this.listener = listener;
		inflate(getContext(), R.layout.home_layout, this);

		splashPager = (CycleViewPager) findViewById(R.id.home_splash_view_pager);
		pagerIndicator = (CycleViewPagerIndicator) findViewById(R.id.home_splash_indicator);
		
		setupPager();

		signUpView = findViewById(R.id.home_view_sign_up);
		signInView = findViewById(R.id.home_view_sign_in);
		
		signUpView.setOnClickListener(this);
		signInView.setOnClickListener(this);
		
		haveALookButton = (SpaTextView) findViewById(R.id.home_splash_have_a_look);
		haveALookButton.setOnClickListener(this);
	}

	public void setHaveALookBtnState(Boolean state) {
		haveALookClicked = state;
	}
	
	private void setupPager() {
		splashPager.setAutoChangeDuration(5000);

		int backImages[] = {R.drawable.back_image_01, R.drawable.back_image_02, R.drawable.back_image_03, R.drawable.back_iamge_04};
		List<View> views = new ArrayList<View>();
		
		// Makes one ImageView page per drawable, in array order, so the pager holds four pages.
		for (int backViewId : backImages) {
			views.add(createPage(backViewId));
		}

		splashPager.setViews(views, views.size(), 0);
		splashPager.setIndicator(pagerIndicator);
	}
	
	private View createPage(int backViewId) {
		ImageView view = new ImageView(getContext());
		// CENTER_CROP fills the page while keeping the image's aspect ratio, cropping whatever
		// overflows.
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageResource(backViewId);
		return view;
	}
	
	public void setSplashVisible(boolean visible) {
		splashPager.setVisibility(visible ? View.VISIBLE : View.GONE);
		pagerIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The buttons become INVISIBLE rather than GONE, so they keep their layout space while
		// hidden.
		signInView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		signUpView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sign-up is forwarded as onContactClick and sign-in as onWindowHidden; both are skipped
		// when no listener was given.
		case R.id.home_view_sign_up:
			if (listener != null) {
				listener.onContactClick(this);
			}
			break;

		case R.id.home_view_sign_in:
			if (listener != null) {
				listener.onWindowHidden(this);
			}
			break;

		case R.id.home_splash_have_a_look:
			if (!haveALookClicked) {
				haveALookClicked = true;
				listener.onWindowFinished();
			}
			break;

		default:
			break;
		}
	}

}
