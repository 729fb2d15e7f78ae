/*
 * Sign-up form built on SignFormView that adds an SMS verification-code field and a password
 * field. SmsCountdownController sends the SMS and runs the countdown, while SignVerifyCodeEditItem
 * checks the typed code. Both call back here through SmsCountdownListener and VerifyListener to
 * refresh the submit button. Phone-number and area-code changes are pushed to both helpers before
 * the base class handles them.
 */
package com.fendavia.meetin.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.base.ResourceHelper;
import app.socket.ErrorCode;
import com.lorlerex.ui.CustomDialog;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.DialogHelper;

public class SignUpView extends SignFormView 
	implements VerifyListener, SmsCountdownListener {

	private LinearLayout passwordItem;

	/** 辅助输入验证码的计时管理器。 */
	SmsCountdownController verifyCodeManager;
	
	/**
	 * Resend dialog currently shown; ResendSmsDialogListener sets this back to null when clicked.
	 */
	CustomDialog resendDialog;

	public SignUpView(Context context, SignFormListener listener) {
		super(context, listener);

		initViews();
		refreshSubmitBtn();
	}

	@Override
	protected void initViews() {
		super.initViews();

		// 隐藏提示
		topTipsView.setVisibility(View.GONE);

		// 显示验证码输入框
		findViewById(R.id.sign_verify_code_top_line).setVisibility(View.VISIBLE);
		verifyCodeItem.setVisibility(View.VISIBLE);
		verifyCodeItem.setup(getAreaCode(), false, this);
		verifyCodeItem.registerSmsObserver();

		// 显示密码输入框
		findViewById(R.id.sign_passward_top_line).setVisibility(View.VISIBLE);
		// The hint's 6 and 20 match the password length range enforced in computeSubmitBtnStatus.
		passwordEdit.setHint(ResourceHelper.getFormattedString(
				R.string.sign_password_hint_for_sign_up,
				new Object[]{6, 20}));
		passwordItem = (LinearLayout) findViewById(R.id.sign_passward_item);
		
		resetPasswordTipsView.setVisibility(View.GONE);

		submitBtnView.setText(ResourceHelper.getString(R.string.sign_submit_for_all_steps));
		
		verifyCodeManager = new SmsCountdownController(sendVerifySmsView, getAreaCode(), false);
		verifyCodeManager.restoreCountdown(true, -1L);
		verifyCodeManager.setListener(this);
		
		licenseView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_send_verify_sms) {
			verifyCodeManager.requestSms(false);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void setCountry(String code, String name) {
		// The helpers keep their old area code when either code or name is empty; the base class
		// is called either way.
		if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
			verifyCodeManager.setAreaCode(code);
			verifyCodeItem.setAreaCode(code);
		}
		
		super.setCountry(code, name);
	}

	@Override
	public void onNumberChanged(String number) {
		verifyCodeManager.setPhoneNumber(number);
		verifyCodeItem.setPhone(number);

		super.onNumberChanged(number);
	}

	@Override
	public void onCountdownStarted() {
		// The submit button takes status 2 while the countdown runs.
		setSubmitBtnStatus(2);
	}

	@Override
	public void onVerifyResult(int status, String areaCode, String phone) {
		refreshSubmitBtn();
		
		// Status 1 only refreshes the button, and status 2 calls onResetRequested when a listener
		// is set. Any other status, including 2 with no listener, calls showLoading.
		if (status == 1) {
			return;
		} else if (status == 2 && listener != null) {
			listener.onResetRequested();
		} else {
			showLoading(areaCode, phone);
		}
	}

	@Override
	public void onSendFailed(ErrorCode errorCode) {
		showLoading(null, null);
	}

	@Override
	public void onCountdownReset() {
		refreshSubmitBtn();
	}
	
	@Override
	public void releaseDialog() {
		verifyCodeManager.stopCountdown();
		super.releaseDialog();
	}
	
	@Override
	protected int computeSubmitBtnStatus() {
		String password = getPassword();
		// Accepts 6 to 20 characters inclusive: a 5-character password gives 0 even with a
		// verified code, and only a verified code lets the base class decide.
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
			return 0;
		} else if (!verifyCodeItem.isVerified()) {
			// 验证码尚未验证
			return 0;
		} else {
			return super.computeSubmitBtnStatus();
		}
	}

	@Override
	public void onVerifyResult2(int status, String areaCode, String phone) {
		// Status 2 with both values present opens the resend-SMS dialog; anything else calls
		// showLoading.
		if (status == 2 && !TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(phone)) {
			showResendSmsDialog(areaCode, phone);
		} else {
			showLoading(areaCode, phone);
		}
	}

	@Override
	public void onVerifyStateChanged() {
		refreshSubmitBtn();
	}
	
	public void showResendSmsDialog(String areaCode, String phone) {
		resendDialog = DialogHelper.buildTwoButtonDialogText(
				getContext(),
				areaCode,
				phone,
				R.string.cancel,
				R.string.dialog_resend_sms_ok,
				new ResendSmsDialogListener(this));
	
		resendDialog.show();
	}
}
