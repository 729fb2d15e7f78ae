/*
 * Copies a country picked from the country list into the reset-password form, adding a "+" before
 * the code. It then runs a RepeatTask on the window's page manager.
 */
package com.fendavia.meetin.login;

import com.fendavia.meetin.profile.RepeatTask;
import com.fendavia.meetin.register.CountryItem;
import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;

class CountrySelectedCallback implements ItemPickListener
{
  final ResetPasswordWindow  window;
  
  CountrySelectedCallback(ResetPasswordWindow window)
  {
    this.window = window;
  }

  @Override
  public void onPicked(RegisterListItem item)
  {
    // The cast throws ClassCastException if the list delivers anything other than a CountryItem.
    CountryItem cc = (CountryItem)item;
    window.formView.setCountry("+" + cc.majorId, cc.majorName);
    new RepeatTask(1, window.getPageManager()).run();
  }
}
