/*
 * Broadcast receiver for taps on the notifications. For the action that buildIntent sets, it
 * builds a NotificationNavigator from the notification_data bundle and resumes it only if the
 * navigator reports that it is active. Other actions are ignored.
 */
package com.fendavia.meetin.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendavia.meetin.main.window.NotificationNavigator;

/**
 * 通知栏的响应广播
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.lorlerex.ACTION_NOTIFICATION".equals(action)) {
            NotificationNavigator navigator = new NotificationNavigator(context, intent.getBundleExtra("notification_data"));
            if (navigator.isActive()) {
                navigator.resume();
            }
        }
    }
}
