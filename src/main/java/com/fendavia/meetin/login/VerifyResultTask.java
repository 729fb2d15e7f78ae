/*
 * Applies a verify-code reply on the main thread. The pending request is always cleared. Code 0
 * records the verified code, and any other code clears the callback. The shown result changes only
 * if the request still matches the current input: it becomes 3 on success, and otherwise 2 plus a
 * listener call with the code, data and extra text.
 */
package com.fendavia.meetin.login;

import app.model.Header;
import app.util2.Logger;

class VerifyResultTask implements Runnable
{
  final VerifyCodeCallback form;
  final Header  result;
  
  VerifyResultTask(VerifyCodeCallback form, Header result)
  {
    this.form = form;
    this.result = result;
  }


  @Override
  public void run()
  {
    Logger.log("校验验证码" + form.code + (result.getCode() == 0? "成功": "失败"));
    form.owner.verifyRequest = null;
    if (result.getCode() == 0)
      form.owner.verifiedCode = form.code;
    else
      form.owner.verifyCallback = null;
    
    // 不一致，不改变状态
    if (!form.phone.equals(form.owner.phone) || !form.areaCode.equals(form.owner.areaCode) || !form.code.equals(form.owner.getText()))
      return;
    
    if (result.getCode() == 0)
      form.owner.setVerifyResult(3);
    else
    { 
      form.owner.setVerifyResult(2);
      if (form.owner.verifyListener != null)
        form.owner.verifyListener.onVerifyResult2(result.getCode(), result.getData().getStringValue(), result.getExtra().getStringValue());
    }
  }

}
