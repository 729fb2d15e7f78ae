/*
 * Supplies the push service's foreground notification and displays pulled push messages.
 */
package com.lorlerex.network.push;

import android.app.Notification;
import android.content.Context;

public interface NotificationProvider {
  void postMessages(int num, Object object);
  
  Notification createNotification(Context context);
}
