/*
 * Drives the send-code button with four states (no number, active, countdown, number invalid),
 * each setting the button's color and text. A Timer runs CountdownTimerTask once a second to tick
 * countdownSeconds down on the UI thread. requestSms sends only in the active state and starts a
 * 60-second countdown when the send starts; errors or a mismatched verify type reset it. The phone
 * number and area code setters recompute the state unless a countdown is showing, and results go
 * to an SmsCountdownListener.
 */
package com.fendavia.meetin.login;

import android.text.TextUtils;

import app.base.ResourceHelper;
import app.socket.ErrorCode;
import app.util2.Logger;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;

import java.util.Timer;

public class SmsCountdownController{
    private static final int SMS_STATUS_NO_NUMBER = 0;
    private static final int SMS_STATUS_ACTIVE = 1;
    static final int SMS_STATUS_COUNTDOWN = 2;
    static final int SMS_STATUS_NUMBER_INVALID = 3;

    private int activeTextColor;
    private int inactiveTextColor;

    /**
     * Package-private because CountdownTimerTask reads and writes these on the UI thread.
     */
    int smsStatus = SMS_STATUS_NO_NUMBER;
    long countdownSeconds = 0;
    private Timer timer = null;
    private String phoneNumber = null;
    private String areaCode = null;
    final SpaTextView smsButton;
    /**
     * 2 when built for reset, 1 otherwise; onSendSuccess compares the returned type against it.
     */
    int verifyType;

    SmsCountdownListener listener;

    private boolean countdownEnabled = true;

    public void restoreCountdown(boolean enabled, long sentTime) {
        this.countdownEnabled = enabled;
        if (this.countdownEnabled && sentTime > 0) {
            // Remaining seconds of a 60-second window: a code sent 25,000 ms ago gives 60 - 25 =
            // 35. If 60 or more seconds have passed, nothing starts.
            long residueTime = 60 - (System.currentTimeMillis() - sentTime) / 1000;
            if (residueTime > 0) {
                countdownSeconds = residueTime;
                startCountdown();
            }
        }
    }

    public SmsCountdownController(SpaTextView smsButton, String areaCode, boolean forReset) {
        this.smsButton = smsButton;
        this.areaCode = areaCode;
        verifyType = forReset ? 2 : 1;

        activeTextColor = ResourceHelper.getColor(R.color.sign_send_sms_text_color);
        inactiveTextColor = ResourceHelper.getColor(R.color.sign_info_item_hint_text_color);
    }

    public void setListener(SmsCountdownListener listener) {
        this.listener = listener;
    }

    public void updateSmsStatus(boolean isVerifyCodeValid) {
        if (isVerifyCodeValid) {
            // A verified code puts the button in the number-invalid state, which blanks its text.
            setSmsStatus(SMS_STATUS_NUMBER_INVALID);
        } else {
            if (countdownEnabled && countdownSeconds > 0) {
                setSmsStatus(SMS_STATUS_COUNTDOWN);
            } else {
                setSmsStatus(phoneNumber.length() == 0 ? SMS_STATUS_NO_NUMBER : SMS_STATUS_ACTIVE);
            }
        }
    }

    protected void setSmsStatus(int status) {
        // Repaints only on a change, except that the countdown state repaints on every call so the
        // seconds shown update each tick.
        if (smsStatus != status || smsStatus == SMS_STATUS_COUNTDOWN) {
            smsStatus = status;
            Logger.log("mSmsStatus: " + smsStatus);
            switch (smsStatus) {
                case SMS_STATUS_NO_NUMBER:
                    if (inactiveTextColor != 0) {
                        smsButton.setTextColor(inactiveTextColor);
                    }
                    smsButton.setText(R.string.sign_send_verify_sms);
                    break;

                case SMS_STATUS_ACTIVE:
                    if (activeTextColor != 0) {
                        smsButton.setTextColor(activeTextColor);
                    }
                    smsButton.setText(R.string.sign_send_verify_sms);
                    break;

                case SMS_STATUS_COUNTDOWN:
                    if (inactiveTextColor != 0) {
                        smsButton.setTextColor(inactiveTextColor);
                    }
                    smsButton.setText(ResourceHelper.getFormattedString(R.string.sign_send_verify_sms_count_down, countdownSeconds));
                    break;

                case SMS_STATUS_NUMBER_INVALID:
                    smsButton.setText(null);
                    break;
            }
        }
    }

    final void startCountdown() {
        if (countdownEnabled) {
            // Cancels any running timer so that two tasks never tick the same counter.
            if (timer != null) {
                timer.cancel();
            }

            timer = new Timer();
            CountdownTimerTask task = new CountdownTimerTask(this);
            // A delay of 0 makes the first tick run right away, showing the starting value before
            // the first decrement.
            timer.schedule(task, 0/*delay*/, 1000 /*period*/);

            setSmsStatus(SMS_STATUS_COUNTDOWN);
        }
    }

    protected void resetCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        countdownSeconds = 0;
        // The number-invalid state is kept, so a verified code leaves the button blank after the
        // countdown ends.
        if (smsStatus != SMS_STATUS_NUMBER_INVALID) {
            setSmsStatus(TextUtils.isEmpty(phoneNumber)? SMS_STATUS_NO_NUMBER :  SMS_STATUS_ACTIVE);
        }

        if (listener != null) {
            listener.onCountdownReset();
        }
    }

    public void requestSms(final boolean showError) {
        // Taps during a countdown, with no number, or after verification send nothing.
        if (smsStatus == SMS_STATUS_ACTIVE) {
            VerifyCodeSender.sendVerifyCode(phoneNumber, areaCode, showError, new VerifyCodeListener() {
                @Override
                public void onSendStart() {
                    countdownSeconds = 60;
                    startCountdown();

                    if (listener != null) {
                        listener.onCountdownStarted();
                    }
                }

                @Override
                public void onSendError(ErrorCode error) {
                    Logger.log("发送验证码失败 " + error);
                    resetCountdown();
                    if (listener != null) {
                        listener.onSendFailed(error);
                    }
                }

                @Override
                public void onSendSuccess(int verifyType, String country, String code) {
                    Logger.log("发送验证码" + (verifyType == SmsCountdownController.this.verifyType ? "成功" : "失败"));
                    // A result for a different verify type stops the countdown, but the listener
                    // still receives it.
                    if (verifyType != SmsCountdownController.this.verifyType) {
                        resetCountdown();
                    }
                    if (listener != null) {
                        listener.onVerifyResult(verifyType, country, code);
                    }
                }
            });
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        // During a countdown the label keeps showing seconds; the new number takes effect when
        // resetCountdown picks the next state.
        if (smsStatus != SMS_STATUS_COUNTDOWN) {
            setSmsStatus((this.phoneNumber.length() == 0) ? SMS_STATUS_NO_NUMBER : SMS_STATUS_ACTIVE);
        }
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;

        if (smsStatus != SMS_STATUS_COUNTDOWN) {
            setSmsStatus((phoneNumber.length() == 0) ? SMS_STATUS_NO_NUMBER : SMS_STATUS_ACTIVE);
        }
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
