/*
 * On the keyboard's Done action or an Enter key, refreshes the submit button. If the button is
 * enabled, it clicks the button in code, hides the keyboard and consumes the event. Otherwise it
 * returns false so the default handling continues.
 */
package com.fendavia.meetin.login;

import android.annotation.TargetApi;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.ViewUtils;

class SubmitEditorActionListener implements TextView.OnEditorActionListener
{
  final SignFormView  form;
  
  SubmitEditorActionListener(SignFormView form)
  {
    this.form = form;
  }


  @TargetApi(15)
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
    {
      form.setSubmitBtnStatus(form.computeSubmitBtnStatus());
      if (form.computeSubmitBtnStatus() == 1)
      {
        // callOnClick needs API level 15, hence the annotation.
        form.submitBtnWrapper.callOnClick();
        ViewUtils.hideKeyboard(v);
        return true;  
      }
    }
    
    return false;
  }

}
