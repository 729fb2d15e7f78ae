/*
 * Callbacks from SmsCountdownController on countdown start or reset, send failure, and send
 * results.
 */
package com.fendavia.meetin.login;

import app.socket.ErrorCode;

public interface SmsCountdownListener {
    void onCountdownStarted();
    void onSendFailed(ErrorCode error);
    void onCountdownReset();
    void onVerifyResult(int verifyType, String country, String code);
}
