/*
 * Marks a verify failure (result 2) and clears the pending callback and request. It does this only
 * if the phone number, area code and typed code still match the request.
 */
package com.fendavia.meetin.login;

class VerifyFailureTask implements Runnable
{
  final VerifyCodeCallback form;
  
  VerifyFailureTask(VerifyCodeCallback form)
  {
    this.form = form;
  }


  @Override
  public void run()
  {
    if (!form.phone.equals(form.owner.phone) || !form.areaCode.equals(form.owner.areaCode) || !form.code.equals(form.owner.getText()))
      return;
    
    form.owner.setVerifyResult(2);
    form.owner.verifyCallback = null;
    form.owner.verifyRequest = null;
  }

}
