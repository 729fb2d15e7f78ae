/*
 * Adds the incoming panel to contentLayout when the slide starts. When the slide ends, it removes
 * the outgoing panel, resets the translation and tells the listener which panel is now shown.
 */
package com.fendavia.meetin.login;

import android.widget.LinearLayout;

import app.util2.DeviceInfo;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ViewSwitchAnimatorListener extends AnimatorListenerAdapter
{
  final int position;
  final LoginRegisterContentView view;
  
  ViewSwitchAnimatorListener(LoginRegisterContentView view, int position)
  {
    super();
    this.view = view;
    this.position = position;
  }

  @Override
  public void onAnimationStart(Animator animation) 
  {
    if (position != 0 && view.registerPanel != null)
    {
      view.contentLayout.addView(view.registerPanel, 0, new LinearLayout.LayoutParams(DeviceInfo.screenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
      // Shifting left by one screen width keeps the old panel on screen after the new panel is
      // inserted before it.
      view.contentLayout.setTranslationX(-DeviceInfo.screenWidth());
    }
    else if (position == 0 && view.loginPanel != null)
    {
      view.contentLayout.addView(view.loginPanel, new LinearLayout.LayoutParams(DeviceInfo.screenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    
    super.onAnimationStart(animation);
  }
  
  @Override
  public void onAnimationEnd(Animator animation) 
  {
    view.contentLayout.setTranslationX(0);
    if (position == 0)
    {
      // With position 0 the login panel was appended, so the old register panel at index 0 goes.
      // Otherwise the register panel sits at 0 and the old login panel at 1 goes.
      view.contentLayout.removeViewAt(0);
    }
    else
    {
      view.contentLayout.removeViewAt(1);
    }
    
    if (view.listener != null)
    {
      if (view.loginFocused)
        view.listener.onShowRegister();
      else
        view.listener.onShowLogin();
    }

    super.onAnimationEnd(animation);
  }
}
