/*
 * Passes the text of a verification code field to its SignVerifyCodeEditItem after each edit,
 * through the item's onTextChanged; the other two callbacks do nothing.
 */
package com.fendavia.meetin.login;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher
{
  final SignVerifyCodeEditItem item;

  VerifyCodeTextWatcher(SignVerifyCodeEditItem item)
  {
    this.item = item;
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
    item.onTextChanged(s);
  }

}
