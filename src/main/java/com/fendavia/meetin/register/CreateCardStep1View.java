/*
 * Form for the first card-creation step: name, vocation with position, and company, all kept in a
 * Profile shared with a CardRegisterPresenter. initViews must run after inflation and before bind,
 * because refresh and the setters write to the widgets it looks up. Picker clicks go to the
 * presenter, whose results come back through setVocationInfo, setPosition and setCompany. Next
 * validates all three fields before goToStep2, and Skip asks the presenter to save. Touches
 * outside the name field hide the keyboard.
 */
package com.fendavia.meetin.register;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.base.ResourceHelper;
import app.util2.ViewUtils;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.ui.item.SubPageInfoItem;
import com.fendavia.meetin.ui.widget.WarningEditText;
import com.fendavia.meetin.utils.FormatUtils;

/**
 * 填写名片基本信息的页面。
 */
public class CreateCardStep1View extends CardView implements View.OnClickListener {
	private WarningEditText nameEdit;
	private SubPageInfoItem vocationItem;
	private SubPageInfoItem companyItem;
	private View nextButton;
	private View skipButton;

	/**
	 * 临时保存的个人信息
	 */
	private Profile profile = null;
	private CardRegisterPresenter listener = null;

	public CreateCardStep1View(Context context) {
		super(context);
	}

	public CreateCardStep1View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// In the layout editor nothing else calls initViews, so it runs here with the skip button
		// shown.
		if (this.isInEditMode()) {
			initViews(false);
		}
	}

	public void initViews(boolean noSkipButton) {
		this.nameEdit = (WarningEditText) findViewById(R.id.create_card_name_edit);
		// The name is capped at 10 characters.
		this.nameEdit.setMaxLength(10);
		this.vocationItem = (SubPageInfoItem) findViewById(R.id.create_card_vocation_name);
		this.vocationItem.setOnClickListener(this);
		this.companyItem = (SubPageInfoItem) findViewById(R.id.create_card_company_name);
		this.companyItem.setOnClickListener(this);
		this.nextButton = findViewById(R.id.create_card_next_btn);
		this.nextButton.setOnClickListener(this);
		this.skipButton = findViewById(R.id.create_card_skip_btn);
		this.skipButton.setOnClickListener(this);
		if (noSkipButton) {
			findViewById(R.id.create_card_skip_btn_wrapper).setVisibility(View.GONE);
		}

		if (!isInEditMode()) {
			// 根据当前屏幕高度计算实际需要设置的高度
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.nextButton.getLayoutParams();
			layoutParams.topMargin = PageParam.DEFAULT_STATUS_HEIGHT - ResourceHelper.getDimensionPixelSize(R.dimen.create_card_step1_next_btn_margin_top_other_height);
		}
	}

	public void bind(Profile profile, CardRegisterPresenter listener) {
		this.profile = profile;
		this.listener = listener;
		refresh();
	}

	public void refresh() {
		// 设置数据
		this.nameEdit.setText(profile.name);
		setVocationInfo(profile.vocation, profile.vocationType);
		this.companyItem.setLabelText(profile.company);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.create_card_vocation_name:
			// 显示行业选择浮动。
			if (listener != null) {
				listener.showVocationPicker();
			}
			break;
		case R.id.create_card_company_name:
			if (listener != null) {
				listener.showCompanyPicker();
			}
			break;
		case R.id.create_card_next_btn:
			// validate runs first, so missing fields show warnings even when no listener is set.
			if (validate() && listener != null) {
				listener.goToStep2();
			}
			break;
		case R.id.create_card_skip_btn:
			if (listener != null) {
				listener.saveProfile();
			}
			break;
		default:
			// Unknown ids return early and do not hide the keyboard.
			return;
		}

		hideKeyboard();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// 点击空白处隐藏输入法
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hideKeyboard();
		}
		// Always consumes the touch, so it does not reach views behind the card.
		return true;
	}

	public boolean validate() {
		boolean result = true;
		// The trimmed name is copied into the profile before checking; company and vocation were
		// already stored by their setters. All three checks run, so every empty field warns at
		// once, for example an empty name and an empty company both flash.
		profile.name = getName();
		if (TextUtils.isEmpty(profile.name)) {
			nameEdit.showWarning();
			result = false;
		}

		if (TextUtils.isEmpty(profile.company)) {
			companyItem.getLabelView().showWarning();
			result = false;
		}

		if (TextUtils.isEmpty(profile.vocation)) {
			vocationItem.getLabelView().showWarning();
			result = false;
		}

		return result;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs before the children get the touch, so a tap outside the name field hides the
		// keyboard even when a child consumes it.
		if (ViewUtils.isActionDownOutside(event, nameEdit)) {
			ViewUtils.hideKeyboard(CreateCardStep1View.this);
		}
		return super.dispatchTouchEvent(event);
	}

	public String getName() {
		return nameEdit.getText().toString().trim();
	}

	public void setCompany(String company) {
		this.profile.company = company;
		this.companyItem.setLabelText(company);
	}

	public void setVocationInfo(String vocation, String vocationType) {
		this.profile.vocation = vocation;
		this.profile.vocationType = vocationType;
		// The label joins vocation and position with a space and skips empty parts, so "Finance"
		// and "Analyst" give "Finance Analyst", and vocation alone gives just "Finance".
		this.vocationItem.setLabelText(FormatUtils.joinNonEmpty(" ", profile.vocation, profile.position));
	}

	public void setPosition(String position) {
		this.profile.position = position;
		// Rebuilds the shared label with the current vocation values so that the new position
		// appears in it.
		setVocationInfo(this.profile.vocation, this.profile.vocationType);
	}

	public void hideKeyboard() {
		// Acts only when the name field holds focus; otherwise the keyboard is left alone.
		if (findFocus() == nameEdit) {
			nameEdit.clearFocus();
			ViewUtils.hideKeyboard(CreateCardStep1View.this);
		}
	}

	public void resetErrors() {
		// Stops the warning animations that validate may have started.
		nameEdit.cancelAnimations();
		vocationItem.getLabelView().cancelAnimations();
		companyItem.getLabelView().cancelAnimations();
	}
}
