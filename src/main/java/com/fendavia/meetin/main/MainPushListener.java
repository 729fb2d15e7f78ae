/*
 * Relays push events. Event 0 loads public settings, user settings and the notification helper,
 * each with no completion callback. Event 1 hands a list of Sensor items to the notification
 * helper, and other events are ignored. The launch notification also comes from the notification
 * helper.
 */
package com.fendavia.meetin.main;

import android.app.Notification;
import android.content.Context;

import app.base.LoadCallback;
import app.model.Sensor;
import app.storage.UserSettings;
import app.util2.Logger;
import com.lorlerex.network.push.NotificationProvider;
import com.fendavia.meetin.notification.NotificationHelper;

import java.util.List;

class MainPushListener implements NotificationProvider {
    final LifeCycleManager owner;

    MainPushListener(LifeCycleManager lifeCycleManager) {
        this.owner = lifeCycleManager;
    }

    @Override
    public void postMessages(int eventType, Object data) {
        switch (eventType) {
            case 0:
                Logger.info("load PublicSetting");
                // PublicSettings cannot read or write anything until this execute assigns its
                // preferences.
                PublicSettings.getInstance().execute((LoadCallback) null);
                Logger.info("load UserSetting");
                UserSettings.getInstance().execute((LoadCallback) null);
                Logger.info("load NotificationCenter");
                NotificationHelper.getInstance().execute((LoadCallback) null);
                break;
            case 1:
                if (data instanceof List) {
                    List list = (List) data;
                    // Only the first element's type is checked; an empty list or a list whose
                    // first item is not a Sensor is dropped.
                    if (!list.isEmpty() && (list.get(0) instanceof Sensor)) {
                        NotificationHelper.getInstance().onPush(list);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public Notification createNotification(Context context) {
        return NotificationHelper.getInstance().createLaunchNotification(context);
    }
}
