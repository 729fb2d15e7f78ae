/*
 * Callbacks from HomeSplashView to its owning window for the contact click, hiding and finishing.
 */
package com.fendavia.meetin.login;

public interface LoginWindowListener
{
  void onContactClick(HomeSplashView controller);
  void onWindowHidden(HomeSplashView controller);
  void onWindowFinished();
}
