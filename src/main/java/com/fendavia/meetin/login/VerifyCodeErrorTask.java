/*
 * Main-thread task that passes a failed verify-code request's error code to the callback's
 * listener, if there is one.
 */
package com.fendavia.meetin.login;

import app.socket.ErrorCode;

class VerifyCodeErrorTask implements Runnable
{
  final VerifyCodeRequestCallback outer;
  final ErrorCode error;
  
  VerifyCodeErrorTask(VerifyCodeRequestCallback outer, ErrorCode error)
  {
    this.outer = outer;
    this.error = error;
  }

  @Override
  public void run()
  {
    if (outer.listener != null)
      outer.listener.onSendError(error);
  }
}
