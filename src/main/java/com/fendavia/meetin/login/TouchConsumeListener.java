/*
 * Returns true for every touch, so touches on the view it is attached to are consumed there.
 */
package com.fendavia.meetin.login;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener
{
  final LoginRegisterContentView view;
  
  TouchConsumeListener(LoginRegisterContentView view)
  {
    this.view = view;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    return true;
  }

}
