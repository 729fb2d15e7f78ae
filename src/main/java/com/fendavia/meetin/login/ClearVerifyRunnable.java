/*
 * Posted task that clears the verification code item's input and state through reset(true).
 */
package com.fendavia.meetin.login;

class ClearVerifyRunnable implements Runnable {
    final SignVerifyCodeEditItem codeItem;

    ClearVerifyRunnable(SignVerifyCodeEditItem codeItem) {
        this.codeItem = codeItem;
    }

    @Override
    public void run() {
        codeItem.reset(true);
    }
}
