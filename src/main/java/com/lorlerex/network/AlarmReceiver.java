/*
 * Runs a 30-second repeating heartbeat through AlarmManager. setAlarm(true) schedules
 * HEART_BEAT_ACTION broadcasts back to this receiver, and setAlarm(false) cancels them. Each
 * broadcast first passes a throttle that keeps its state in the static lastHeartbeatTime. In push
 * mode it then sends a heartbeat through NetworkManager; otherwise it starts the push service with
 * the check-push action.
 */
package com.lorlerex.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.base.BaseEngine;
import app.util2.Logger;
import com.lorlerex.network.push.PushServiceConnector;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Created once and reused, so cancel always receives the same PendingIntent that setRepeating
     * scheduled.
     */
    private static PendingIntent alarmIntent;
    /**
     * Starts at 0, so the first broadcast passes the throttle unless the device booted less than
     * 20 seconds ago.
     */
    private static long lastHeartbeatTime = 0L;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if ("com.lorlerex.HEART_BEAT_ACTION".equals(paramIntent.getAction())) {
            if (shouldHandleHeartbeat()) {
                if (BaseEngine.getInstance().isPushMode())
                    NetworkManager.getInstance().sendHeartbeat();
                else {
                    Logger.info("主程序已退出，启动Service拉取push");
                    PushServiceConnector.getInstance().startService("com.lorlerex.service.ACTION_CHECKPUSH");
                }
            }
        }
    }

    /**
     * Uses elapsedRealtime, which is the same clock the alarm uses, so changes to the wall clock
     * cannot affect it. Example: if the last accepted broadcast came at 100000 ms, one at 115000
     * is dropped because the gap is 15000 ms. One at 130000 is accepted and becomes the new
     * reference time.
     */
    private static boolean shouldHandleHeartbeat() {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastHeartbeatTime < 20000) {
            Logger.warn("心跳包来得太快了！,现在才" + (curTime -
                    lastHeartbeatTime) + "ms，不到30000ms");
            return false;
        }
        lastHeartbeatTime = curTime;
        return true;
    }

    public static void setAlarm(boolean paramBoolean) {
        Logger.info(paramBoolean ? "开启闹钟" : "关闭闹钟");
        Context context = BaseEngine.getInstance().getContext();
        if (alarmIntent == null) {
            Intent localIntent = new Intent(context, AlarmReceiver.class);
            localIntent.setAction("com.lorlerex.HEART_BEAT_ACTION");
            alarmIntent = PendingIntent.getBroadcast(context, 0, localIntent, 0);
        }
        // "alarm" is the value of Context.ALARM_SERVICE.
        AlarmManager am = (AlarmManager) context.getSystemService("alarm");
        // Type 2 is ELAPSED_REALTIME_WAKEUP. The first broadcast fires at once and then repeats
        // every 30000 ms.
        if (paramBoolean)
            am.setRepeating(2, SystemClock.elapsedRealtime(), 30000L, alarmIntent);
        else
            am.cancel(alarmIntent);
    }
}
