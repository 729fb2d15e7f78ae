/*
 * On the main thread, stores the reply's offset as the verify-code valid length when it is
 * non-zero. It then passes the size, data text and checksum text to the listener as status,
 * wording and log.
 */
package com.fendavia.meetin.login;

import app.model.Batch;

import com.fendavia.meetin.main.PublicSettings;

class VerifyCodeSuccessTask implements Runnable
{
  final VerifyCodeRequestCallback  outer;
  final Batch result;
  
  VerifyCodeSuccessTask(VerifyCodeRequestCallback outer, Batch response)
  {
    this.outer = outer;
    this.result = response;
  }

  @Override
  public void run()
  {
    if (result.getOffset() != 0)
      PublicSettings.getInstance().setVerifyCodeValidLength(result.getOffset());
    if (outer.listener != null)
      outer.listener.onSendSuccess(result.getSize(), result.getData().getStringValue(), result.getChecksum().getStringValue());
  }
}
