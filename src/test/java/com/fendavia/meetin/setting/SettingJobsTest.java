/*
 * Drives the settings pages end to end against the in-process server. Each test first calls
 * openSettings, which signs in, moves the pager to its third tab, taps the settings button and
 * sets the server and activity fields that tearDown later releases. Rows are then tapped by their
 * visible text, and the test checks the page type on top of the stack, the dialog texts, or what
 * the server received and stored. Server replies come on the socket thread, so steps alternate
 * between fixed idles of the main looper and waitFor conditions on server state.
 */
package com.fendavia.meetin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import app.model.InfoIntItem;
import app.packet.PacketBuilder;
import server.ChatHandlers;
import server.StandInServer;
import testutil.AppHarness;

/** The settings pages, opened from the me tab as a signed-in user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Null until openSettings runs, and tearDown checks for that, so a test that fails before the
     * server starts still tears down.
     */
    private StandInServer server;
    private MainActivity activity;

    @After
    public void tearDown() {
        // Destroys the activity and clears the in-memory session, so the next test's launch finds
        // the app as a new process would.
        AppHarness.finish();
        if (server != null) server.stop();
    }

    /** Signs in, goes to the me tab and taps its settings button: the settings page (36). */
    private void openSettings() throws Exception {
        server = AppHarness.startServer();
        activity = AppHarness.signIn(server, "13800000002", "secret2");
        // Child 2 of the tab bar is the third tab, the one whose settings button is tapped below.
        ViewPager pager = activity.findViewById(R.id.tab_pager_content);
        ((ViewGroup) activity.findViewById(R.id.tab_pager_bar)).getChildAt(2).performClick();
        // Frames draws the window every 50 ms so that the ViewPager scroll settles. Tap only
        // matches shown views, so without this the settings button may not be found.
        AppHarness.frames(pager, 1000);
        AppHarness.tap(pager, "设置");
        AppHarness.idle(1000);
        // Every test relies on this check: settings is the top page, with type 36, before any row
        // is tapped.
        assertEquals(36, AppHarness.topPage().pageId.pageType);
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private static List<String> dialogTexts() {
        // The isShowing assertion makes dialogTexts fail rather than read the text of a dialog
        // that is already gone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return AppHarness.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void notificationSwitchOffIsSavedAndStaysOff() throws Exception {
        openSettings();
        AppHarness.tap(screen(), "消息通知");
        AppHarness.idle(1000);
        assertEquals(37, AppHarness.topPage().pageId.pageType);
        // Toggling the switch and going back sends the settings save; the server only stores it
        // for the account afterwards, hence the waitFor.
        AppHarness.tap(screen(), "新消息");
        activity.onBackPressed();
        AppHarness.waitFor(() -> server.accounts.get(10001).settings != null);
        boolean saved = false;
        // The OR across all items makes the check independent of item order; any item with key
        // 2003 and value 0 passes.
        for (InfoIntItem item : server.accounts.get(10001).settings.getItems())
            saved |= item.getKey() == 2003 && item.getValue() == 0;
        assertTrue(saved);

        AppHarness.tap(screen(), "消息通知");
        AppHarness.idle(1000);
        View row = AppHarness.findText(screen(), "新消息");
        // findText returns the label's TextView, so the loop climbs parents up to the switch row
        // that holds it; that row's checked state shows the saved value after the page reopens.
        while (!(row instanceof SettingItemSwitchView))
            row = (View) row.getParent();
        assertFalse(((SettingItemSwitchView) row).isChecked());
        // with new-message notifications off, a message from another user posts none
        int sent = server.received.size();
        ChatHandlers.sendText(server, server.newAccount("13800000009", "+86", "x").uin, 10001, "你好");
        // The client's offline-message sync request shows that the message reached it. The 2 s
        // idle that follows gives any notification time to be posted before the empty check.
        AppHarness.waitFor(() -> server.received.subList(sent, server.received.size()).contains(PacketBuilder.CMD_SYNC_OFFLINE_MSG));
        AppHarness.idle(2000);
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void versionRowAsksServerForUpdate() throws Exception {
        openSettings();
        // The server has no release set yet, so the first tap must show the latest-version dialog.
        AppHarness.tap(screen(), "当前版本 0.9.9.45");
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("已是最新版本"));
        ShadowDialog.getLatestDialog().dismiss();
        // Once this release is set, the next update request returns it, and its version name and
        // notes must appear in the new dialog.
        server.release = new String[] {"46", "0.9.10", "新的名片样式", "http://127.0.0.1:20032/files/meetin.apk"};
        AppHarness.tap(screen(), "当前版本 0.9.9.45");
        AppHarness.waitFor(() -> dialogTexts().containsAll(Arrays.asList("0.9.10", "新的名片样式")));
    }

    @Test
    public void rowsOpenSupportChatLicenseAndFaq() throws Exception {
        openSettings();
        AppHarness.tap(screen(), "意见反馈");
        AppHarness.idle(1000);
        assertEquals(35, AppHarness.topPage().pageId.pageType);
        // The feedback row opens a page of type 35 whose tag is "100000".
        assertEquals("100000", AppHarness.topPage().pageId.pageTag);
        // the chat opens above the main screen, so back leads there
        activity.onBackPressed();
        AppHarness.idle(1000);
        // Type 11 is now on top, so settings is opened again from its button before the next rows
        // are tried.
        assertEquals(11, AppHarness.topPage().pageId.pageType);
        AppHarness.tap(screen(), "设置");
        AppHarness.idle(1000);

        AppHarness.tap(screen(), "用户协议");
        AppHarness.idle(1000);
        assertEquals(38, AppHarness.topPage().pageId.pageType);
        assertTrue(AppHarness.texts(activity.getTitleBar()).contains("用户协议"));
        WebView web = (WebView) AppHarness.shown(screen(), R.id.spa_webview_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/license.html", shadow.getLastLoadedUrl());
        // the engine's callbacks as a page load sends them: the local page stays in the app
        while (shadowOf(activity).getNextStartedActivity() != null);
        // The callbacks are called by hand in load order, which the WebView under Robolectric does
        // not do. Progress 40 must show the progress bar and progress 100 must set it to GONE.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        View progress = AppHarness.shown(screen(), R.id.spa_webview_progress_bar);
        assertNotNull(progress);
        shadow.getWebChromeClient().onReceivedTitle(web, "用户协议");
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(web.isShown() && web.isEnabled());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ((ViewGroup) activity.getTitleBar().findViewById(R.id.titlebar_left_layout)).getChildAt(0).performClick();
        AppHarness.idle(1000);
        assertEquals(36, AppHarness.topPage().pageId.pageType);

        AppHarness.tap(screen(), "常见问题");
        AppHarness.idle(1000);
        assertTrue(AppHarness.texts(activity.getTitleBar()).contains("常见问题"));
        assertEquals("file:///android_asset/faq.html", shadowOf((WebView) AppHarness.shown(screen(), R.id.spa_webview_webview)).getLastLoadedUrl());
    }

    @Test
    public void deleteAccountUnansweredShowsTheNetworkNote() throws Exception {
        openSettings();
        java.util.concurrent.CountDownLatch end = new java.util.concurrent.CountDownLatch(1);
        server.handle(PacketBuilder.CMD_DELETE_ACCOUNT, call -> {
            // The server thread blocks here for up to 20 s of real time, so the delete request
            // gets no answer while the client's looper time runs on.
            end.await(20, java.util.concurrent.TimeUnit.SECONDS); // no answer in time
            return null;
        });
        AppHarness.tap(screen(), "删除账号");
        AppHarness.idle(500);
        AppHarness.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除账号");
        // 31 s of main-looper time passes in 620 steps of 50 ms, with 5 ms real sleeps, about 3.1
        // s in all. The client gives up on the request in that time, while the server handler is
        // still blocked.
        AppHarness.idle(31000);
        assertTrue(dialogTexts().contains("网络不可用，请检查网络设置"));
        // Releases the blocked handler thread; settings must still be on top, since no delete
        // answer ever came.
        end.countDown();
        assertEquals(36, AppHarness.topPage().pageId.pageType);
    }

    @Test
    public void settingsSaveThatFailedIsSentAgainByTheIdleWorkOfTheNextStart() throws Exception {
        openSettings();
        // Keeps the normal save handler so that it can be put back for the second start.
        StandInServer.Handler save = server.handlers.get(PacketBuilder.CMD_EDIT_SETTINGS);
        server.handle(PacketBuilder.CMD_EDIT_SETTINGS, call -> {
            // A return code of -1 makes the save fail, so the account's settings stay null
            // (checked below) while the command is still received.
            call.retCode = -1;
            return null;
        });
        AppHarness.tap(screen(), "消息通知");
        AppHarness.idle(1000);
        AppHarness.tap(screen(), "新的匹配");
        activity.onBackPressed();
        AppHarness.idle(3000);
        assertTrue(server.received.contains(PacketBuilder.CMD_EDIT_SETTINGS));
        assertEquals(null, server.accounts.get(10001).settings);

        server.handle(PacketBuilder.CMD_EDIT_SETTINGS, save);
        // Launch finishes the running app first and starts a new one; the wait below is for its
        // boot to reach FINISH.
        AppHarness.launch();
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
        // Idles 15.5 s of looper time for the new start's idle work to send the failed save again,
        // now answered by the restored handler.
        AppHarness.idle(15500);
        boolean saved = false;
        for (InfoIntItem item : server.accounts.get(10001).settings.getItems())
            saved |= item.getKey() == 2004 && item.getValue() == 0;
        assertTrue(saved);
    }
}
