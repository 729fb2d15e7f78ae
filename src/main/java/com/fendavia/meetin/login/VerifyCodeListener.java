/*
 * Callbacks for sending a verification code: start, server reply and failure.
 */
package com.fendavia.meetin.login;

import app.socket.ErrorCode;

public interface VerifyCodeListener
{
  void onSendStart();
  void onSendSuccess(int status, String wording, String log);
  void onSendError(ErrorCode error);
}
