/*
 * Password-reset form built on SignFormView. The user sends an SMS code through
 * SmsCountdownController and enters it in verifyCodeItem; only after the code verifies does the
 * hidden password row fade in. Phone number and area code changes are forwarded to both the
 * countdown and the verify item. Verification changes feed back into the SMS button state and the
 * submit button. The last send time is kept in a static field, so a recreated view resumes the
 * 60-second countdown.
 */
package com.fendavia.meetin.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.base.ResourceHelper;
import app.socket.ErrorCode;
import app.util2.ViewUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.PublicSettings;

public class PasswordResetView extends SignFormView
        implements VerifyListener, SmsCountdownListener {
    private View passwordTopLine;
    private View passwordItem;
    private SmsCountdownController smsCountdown;

    /**
     * Shared by all instances; 0 means no SMS has been sent, which makes restoreCountdown do
     * nothing.
     */
    private static long lastSmsSentTime = 0;

    public PasswordResetView(Context context, SignFormListener listener) {
        super(context, listener);
        initViews();
        refreshSubmitBtn();
    }

    @Override
    protected void initViews() {
        super.initViews();

        topTipsView.setVisibility(View.GONE);
        verifyCodeItem.setup(getAreaCode(), true, this);
        smsCountdown = new SmsCountdownController(sendVerifySmsView, getAreaCode(), true);
        // For example, a code sent 15 s ago resumes the button at 45 s.
        smsCountdown.restoreCountdown(true, lastSmsSentTime);
        smsCountdown.setListener(this);

        passwordEdit.setHint(ResourceHelper.getFormattedString(R.string.sign_password_hint_for_reset_password,
                 6, 20));
        passwordTopLine = findViewById(R.id.sign_passward_top_line);
        passwordTopLine.setVisibility(View.GONE);
        passwordItem = findViewById(R.id.sign_passward_item);
        // The password row stays hidden until onVerifyStateChanged sees a verified code.
        passwordItem.setVisibility(View.GONE);

        resetPasswordTipsView.setText(ResourceHelper.getString(R.string.sign_submit_tips_for_reset_password));

        licenseView.setVisibility(View.GONE);
        phoneNumberEdit.setText(PublicSettings.getInstance().getLastUsername());
    }

    @Override
    protected void setSubmitBtnStatus(int status) {
        super.setSubmitBtnStatus(status);
        switch (status) {
            case 0:
            case 1:
                submitBtnView.setText(ResourceHelper.getString(R.string.sign_submit_for_reset_password));
                break;

            case 2:

                submitBtnView.setText(ResourceHelper.getString(R.string.sign_submit_for_reset_password_loading));
                break;
        }
    }

    @Override
    protected int computeSubmitBtnStatus() {
        String pwdInput = getPassword();
        // Submit stays disabled (0) until the password is 6 to 20 characters and the code is
        // verified; only then does the base class decide.
        if (TextUtils.isEmpty(pwdInput)
                || pwdInput.length() < 6
                || pwdInput.length() > 20
                || !verifyCodeItem.isVerified()) {
            return 0;
        }

        return super.computeSubmitBtnStatus();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Requests the SMS, which the controller ignores unless its button is active, then moves
        // focus and the keyboard to the code field.
        if (i == R.id.sign_send_verify_sms) {
            smsCountdown.requestSms(true);
            ViewUtils.showKeyboard(verifyCodeItem.getEditText());
            verifyCodeItem.getEditText().requestFocus();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setCountry(String areaCode, String name) {
        // A blank area code or name still updates the base form but leaves the SMS and verify
        // targets unchanged.
        if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(name)) {
            smsCountdown.setAreaCode(areaCode);
            verifyCodeItem.setAreaCode(areaCode);
        }
        super.setCountry(areaCode, name);
    }

    @Override
    public void onNumberChanged(String phoneNumber) {
        smsCountdown.setPhoneNumber(phoneNumber);
        verifyCodeItem.setPhone(phoneNumber);
        super.onNumberChanged(phoneNumber);
    }

    @Override
    public void onCountdownStarted() {
        // Recorded so that views created later can restore the countdown.
        lastSmsSentTime = System.currentTimeMillis();
        verifyCodeItem.registerSmsObserver();
    }

    @Override
    public void onVerifyResult2(int verifyType, String country, String code) {
        this.showLoading(country, code);
    }

    @Override
    public void onVerifyResult(int verifyType, String country, String code) {
        // Type 2 matches this controller's reset verify type, so it only sets the expected code
        // length; other types go to showLoading with the returned country and code.
        if (verifyType == 2) {
            verifyCodeItem.setVerifyCodeValidLength(PublicSettings.getInstance().getVerifyCodeValidLength());
        } else {
            this.showLoading(country, code);
        }
    }

    @Override
    public void onSendFailed(ErrorCode error) {
        showLoading(null, null);
    }

    @Override
    public void onCountdownReset() {
        refreshSubmitBtn();
    }

    @Override
    public void onVerifyStateChanged() {
        smsCountdown.updateSmsStatus(verifyCodeItem.isVerified());
        // The visibility check makes the fade-in run only the first time the code verifies; later
        // calls just refresh the buttons.
        if (verifyCodeItem.isVerified() && passwordItem.getVisibility() != View.VISIBLE) {
            passwordTopLine.setVisibility(View.VISIBLE);
            passwordItem.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(passwordTopLine, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(passwordItem, "alpha", 0, 1));
            animatorSet.setDuration(500);
            animatorSet.start();

            ViewUtils.showKeyboard(passwordEdit);
        }
        refreshSubmitBtn();
    }

    @Override
    public void releaseDialog() {
        // Cancels the timer so no more ticks are posted for this view.
        smsCountdown.stopCountdown();
        super.releaseDialog();
    }
}
