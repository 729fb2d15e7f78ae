/*
 * Navigation callbacks for showing login or register, forgotten password and closing.
 */
package com.fendavia.meetin.login;

public interface LoginNavigationListener
{
  void onShowLogin();
  void onShowRegister();
  void onForgotPassword();
  void onClose();
}
