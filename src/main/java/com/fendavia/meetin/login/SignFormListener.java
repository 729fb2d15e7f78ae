/*
 * Actions that a SignFormView reports to the page that owns it.
 */
package com.fendavia.meetin.login;

public interface SignFormListener
{
  void onSubmitClicked();
  void onResetRequested();
  void onPhoneInputEmpty();
  void onCountryNameClicked();
  void onBackRequested();
}
