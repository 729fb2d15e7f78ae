/*
 * Drives the main screen after login or as a guest, under Robolectric, against a server started by
 * AppHarness. Tests cover tab switching by tap and by synthetic swipe, the requests sent 15 s
 * after entering the main screen, the update dialog, message notifications and their broadcast
 * taps, the push service while the app is away, and the cover dialog for an expired session. Time
 * moves on through AppHarness.idle and frames, and the assertions read the page stack, the pager,
 * the notification manager and what the server received or stored. The guest, swipe and currentTab
 * helpers wrap the steps several tests share.
 */
package com.fendavia.meetin.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fendavia.meetin.R;
import com.fendavia.meetin.cover.CoverActivity;
import com.lorlerex.network.push.IPushService;
import com.lorlerex.network.push.PushReceiverService;
import com.lorlerex.network.push.PushServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.base.BaseEngine;
import server.ChatHandlers;
import server.StandInServer;
import testutil.AppHarness;
import user.UserManager;

/**
 * The main screen after login: its tabs, the idle work 15 s after entering it, the update check; the
 * status-bar notifications and their taps; the session-expired cover dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private StandInServer server;

    @After
    public void tearDown() {
        // The app is finished before its server stops.
        AppHarness.finish();
        if (server != null) server.stop();
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndIdleWorkReachesServer() throws Exception {
        server = AppHarness.startServer();
        Activity activity = AppHarness.signIn(server, "13800000001", "secret1");
        ViewPager pager = activity.findViewById(R.id.tab_pager_content);
        assertTrue(AppHarness.texts(currentTab(pager)).containsAll(asList("活动", "嘉宾")));

        ((ViewGroup) activity.findViewById(R.id.tab_pager_bar)).getChildAt(1).performClick();
        // Runs a second of frames so the pager's scroll settles before getCurrentItem is read.
        AppHarness.frames(pager, 1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppHarness.texts(currentTab(pager)).contains("消息"));
        // Direction -1 drags leftwards, moving from tab 1 to tab 2; 1 moves back.
        swipe(pager, -1);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppHarness.texts(currentTab(pager)).containsAll(asList("我", "设置")));
        swipe(pager, 1);
        assertEquals(1, pager.getCurrentItem());

        // Cleared so only commands sent during the following 15 s are checked.
        server.received.clear();
        AppHarness.idle(15000);
        assertTrue(server.received.containsAll(asList(121, 104)));
        // The account keyed 10001 now holds this device's model.
        assertEquals(Build.MODEL, server.accounts.get(10001).device.getModel());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDialogShowsWhenServerOffersNewerRelease() throws Exception {
        server = AppHarness.startServer();
        // Index 3 is the link the update button opens; indexes 1 and 2 are the texts the dialog
        // shows.
        server.release = new String[] {"46", "1.0.0", "修复了消息提醒", "http://127.0.0.1:20032/files/meetin.apk"};
        Activity activity = guest();
        AppHarness.idle(15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = AppHarness.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.containsAll(asList("1.0.0", "修复了消息提醒", "更新")));
        AppHarness.tap(dialog.getWindow().getDecorView(), "更新");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The update button opens the release link with ACTION_VIEW.
        assertEquals(server.release[3], open.getDataString());
    }

    @Test
    public void messageNotificationIsDroppedForAnotherUserAndItsTapOpensThatChatAfterBoot() throws Exception {
        server = AppHarness.startServer();
        Activity activity = guest();
        // The second account sends the message; its password string plays no part here.
        int peer = server.newAccount("13800000003", "+86", "x").uin;
        ChatHandlers.sendText(server, peer, 10001, "明天见");
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        AppHarness.waitFor(() -> shadowOf(manager).size() > 0);
        // the id the code gives a message notification: sender uin and type 5
        Notification posted = shadowOf(manager).getNotification((peer + "_5").hashCode());
        assertTrue(shadowOf(posted).getContentText().toString().contains("明天见"));

        Bundle foreign = new Bundle();
        foreign.putInt("type", 5);
        foreign.putString("notifier_uin", "99999");
        foreign.putString("offline_msg_uin", String.valueOf(peer));
        // The notifier_uin does not match the current user, so the tap is ignored and the main
        // screen (11) stays on top.
        activity.sendBroadcast(new Intent("com.lorlerex.ACTION_NOTIFICATION").putExtra("notification_data", foreign));
        AppHarness.idle(1000);
        assertEquals(11, AppHarness.topPage().pageId.pageType);
        // the user's own taps of a me-tab (4) and a chat-tab (3, no sender) notification select that tab
        ViewPager pager = activity.findViewById(R.id.tab_pager_content);
        // Now addressed to the account keyed 10001, without a sender uin.
        foreign.putString("notifier_uin", "10001");
        foreign.remove("offline_msg_uin");
        for (int type : new int[] {4, 3}) {
            foreign.putInt("type", type);
            activity.sendBroadcast(new Intent("com.lorlerex.ACTION_NOTIFICATION").putExtra("notification_data", foreign));
            AppHarness.frames(pager, 1000);
            assertEquals(type == 4 ? 2 : 1, pager.getCurrentItem());
        }

        // the app is left; the tap starts it, and once booted the chat with the sender opens
        AppHarness.finish();
        // Sending the notification's PendingIntent starts the app again; the started intent is
        // read from the application shadow and launched.
        posted.contentIntent.send();
        AppHarness.idle(500);
        activity = AppHarness.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        // Page type 34 is where the chat with the sender opens after the boot.
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && AppHarness.topPage().pageId.pageType == 34);
        AppHarness.idle(1000);
        assertTrue(AppHarness.texts(activity.getWindow().getDecorView()).contains("明天见"));
    }

    @Test
    public void pushServicePullsServerPushesIntoNotificationsWhileAppIsAway() throws Exception {
        server = AppHarness.startServer();
        AppHarness.signIn(server, "13800000004", "secret4");
        // the main screen's first requests are answered before the app is left: the exit fails
        // pending requests, and here, unlike a killed process, their callbacks would still run
        AppHarness.idle(2000);
        AppHarness.finish();
        server.push(10001, 27, "你有一条新消息");
        // the service's own process: its application configures the engine for push mode
        BaseEngine.getInstance().setConfig(LifeCycleManager.getInstance().createInitConfig(false));
        Intent intent = new Intent("com.lorlerex.service.ACTION_DEFAULT");
        // Created and started with the same action the app binds the push service by.
        ServiceController<PushReceiverService> service = Robolectric.buildService(PushReceiverService.class, intent).create().startCommand(0, 1);
        IPushService binder = PushServiceStub.asInterface(service.get().onBind(intent));
        binder.setUIState(2); // the main process is not in front
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        AppHarness.waitFor(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "你有一条新消息".equals(String.valueOf(shadowOf(n).getContentText()))));
        // The server received command 46 from the service.
        assertTrue(server.received.contains(46));
        binder.setUIState(1); // the main process is back: the service lets go of the server
        AppHarness.idle(500);
        service.destroy();
        UserManager.getInstance().clearSession(); // the service's process ends, and its memory with it
    }

    @Test
    public void sessionExpiredReplyShowsCoverDialogWhoseOkLogsOut() throws Exception {
        server = AppHarness.startServer();
        Activity activity = guest();
        // Removing the session key makes the request sent after the idle get the session-expired
        // reply.
        server.accounts.get(10001).sessionKey = null;
        AppHarness.idle(15500);
        Intent cover = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (cover.getComponent() == null) // the location permission asked by the idle work
            cover = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(3, cover.getIntExtra("type", 0));
        assertEquals(1, cover.getIntExtra("dialog_type", 0));
        // Robolectric only records started activities, so CoverActivity is built from the captured
        // intent.
        Robolectric.buildActivity(CoverActivity.class, cover).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains("与服务器的安全连接失败，请稍后重新登录"));
        AppHarness.tap(dialog.getWindow().getDecorView(), "确定");
        // OK on the cover dialog logs out, back to the splash (type 1), from which a guest visit
        // works again.
        AppHarness.waitFor(() -> AppHarness.state() == BootState.LOGIN);
        AppHarness.idle(500);
        assertEquals(1, AppHarness.topPage().pageId.pageType);
        activity.findViewById(R.id.home_splash_have_a_look).performClick();
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
    }

    /** A visitor: "have a look" on the splash, up to the main screen. */
    private static Activity guest() {
        Activity activity = AppHarness.launch().get();
        activity.findViewById(R.id.home_splash_have_a_look).performClick();
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
        // The extra second lets the main page settle before its type is checked.
        AppHarness.idle(1000);
        assertEquals(11, AppHarness.topPage().pageId.pageType);
        return activity;
    }

    /** The current tab's content view: the pager's child at its scroll position. */
    private static View currentTab(ViewPager pager) {
        // The child whose left edge equals the pager's scrollX is the page in view; null when no
        // child lines up, as during a scroll.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        return null;
    }

    /** A finger drag across the pager (direction -1 to the left) and the frames that settle it. */
    private static void swipe(ViewPager pager, int direction) {
        long t = SystemClock.uptimeMillis();
        // Starts at 90% of the width for a leftward drag (10% for rightward) and moves 8% per step
        // over ten moves, 80% in all. On a 1000 px pager, a left swipe runs from x 900 to 100.
        float y = pager.getHeight() / 2f, x = pager.getWidth() * (direction < 0 ? 0.9f : 0.1f), step = direction * pager.getWidth() * 0.08f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        // The UP comes 10 ms after the last move, at the final point, so the pager sees a
        // completed drag to settle.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + 10 * step, y, 0));
        AppHarness.frames(pager, 1000);
    }
}
