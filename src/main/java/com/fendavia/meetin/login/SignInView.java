/*
 * Sign-in form that reuses SignFormView with the SMS, verify-code, top-tips and license rows
 * hidden, prefilled with the last username. The reset-password tips line becomes a right-aligned
 * link that calls listener.onBackRequested, ignored while a submit is in progress. Submit enables
 * only when the password is 6 to 20 characters and the base checks pass, and the button shows a
 * loading label in status 2.
 */
package com.fendavia.meetin.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.base.ResourceHelper;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.PublicSettings;

public class SignInView extends SignFormView {
    public SignInView(Context context, SignFormListener listener) {
        super(context, listener);
        initViews();
        refreshSubmitBtn();
    }

    @Override
    protected void initViews() {
        super.initViews();

        topTipsView.setVisibility(View.GONE);
        sendVerifySmsView.setVisibility(View.GONE);
        findViewById(R.id.sign_verify_code_top_line).setVisibility(View.GONE);
        findViewById(R.id.sign_verify_code_item).setVisibility(View.GONE);
        verifyCodeItem.setVisibility(View.GONE);

        passwordEdit.setHint(R.string.sign_password_hint_for_sign_in);

        resetPasswordTipsView.setText(ResourceHelper.getString(R.string.sign_submit_tips_for_sign_in));
        resetPasswordTipsView.setTextColor(ResourceHelper.getColor(R.color.sign_info_reset_password_text_color));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resetPasswordTipsView.getLayoutParams();
        params.gravity = Gravity.RIGHT;
        resetPasswordTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isSubmitting()) {
                    listener.onBackRequested();
                }
            }
        });

        licenseView.setVisibility(View.GONE);
        phoneNumberEdit.setText(PublicSettings.getInstance().getLastUsername());
    }

    @Override
    protected int computeSubmitBtnStatus() {
        String pwdInput = getPassword();
        // For example, a 5-character password returns 0 (disabled) without asking the base class;
        // 6 to 20 characters pass on.
        if (TextUtils.isEmpty(pwdInput) || pwdInput.length() < 6 || pwdInput.length() > 20) {
            return 0;
        }
        return super.computeSubmitBtnStatus();
    }

    @Override
    protected void setSubmitBtnStatus(int status) {
        super.setSubmitBtnStatus(status);
        // Status 0 and 1 share the normal label; any other value keeps whatever text the base
        // class set.
        switch (status) {
            case 0:
            case 1:
                submitBtnView.setText(ResourceHelper.getString(R.string.sign_submit_for_sign_in));
                break;

            case 2:
                submitBtnView.setText(ResourceHelper.getString(R.string.sign_submit_for_sign_in_loading));
                break;
        }
    }
}
