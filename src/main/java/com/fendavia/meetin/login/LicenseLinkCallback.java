/*
 * Forwards a tap on the highlighted license text to the form's listener as onPhoneInputEmpty. It
 * does nothing once releaseDialog has cleared that listener.
 */
package com.fendavia.meetin.login;

import android.view.View;

import app.util2.OnTextClickListener;

class LicenseLinkCallback implements OnTextClickListener
{
  final SignFormView  form;
  
  LicenseLinkCallback(SignFormView form)
  {
    this.form = form;
  }


  @Override
  public void onTextClick(View v)
  {
    if (form.listener != null)
      form.listener.onPhoneInputEmpty();
  }

}
