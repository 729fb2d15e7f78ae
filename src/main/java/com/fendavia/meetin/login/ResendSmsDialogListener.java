/*
 * When clicked, drops the dialog reference, clears the entered code, and then asks the countdown
 * controller for a new SMS.
 */
package com.fendavia.meetin.login;

import android.content.DialogInterface;

class ResendSmsDialogListener implements DialogInterface.OnClickListener {
    final SignUpView signUpView;

    ResendSmsDialogListener(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        signUpView.resendDialog = null;

        // 清除验证码
        signUpView.verifyCodeItem.reset(true);

        signUpView.verifyCodeManager.requestSms(false);
    }
}
