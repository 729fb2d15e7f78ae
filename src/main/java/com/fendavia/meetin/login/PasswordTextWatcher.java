/*
 * Passes every finished edit of the password field to SignFormView.onPasswordChanged so the submit
 * button is re-evaluated. The before and during hooks are empty.
 */
package com.fendavia.meetin.login;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher
{
  final SignFormView  form;
  
  PasswordTextWatcher(SignFormView form)
  {
    this.form = form;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    form.onPasswordChanged(s);
  }

}
