package com.fendavia.meetin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.PageContainer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.BaseEngine;
import app.util2.CryptoUtil;
import server.StandInServer;
import testutil.AppHarness;
import user.UserManager;

/** The app's start from MainActivity: boot, splash, failed boot, returning user. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private StandInServer server;

    @After
    public void tearDown() {
        AppHarness.finish();
        if (server != null) server.stop();
    }

    @Test
    public void bootShowsSplashButtons() throws Exception {
        server = AppHarness.startServer();
        MainActivity activity = AppHarness.launch().get();
        assertEquals(BootState.LOGIN, AppHarness.state());
        assertEquals(1, AppHarness.topPage().getPageId().pageType);
        assertEquals(Arrays.asList("注册", "登录", "随便看看"), AppHarness.texts(activity.getWindow().getDecorView()));
    }

    /** The boot connects asynchronously: with the server down it still ends at the splash, and the app reaches the server once it is up. */
    @Test
    public void serverDownAtBootThenUp() throws Exception {
        MainActivity activity = AppHarness.launch().get();
        assertEquals(BootState.LOGIN, AppHarness.state());
        for (int i = 0; i < 30; i++) { // 3 s while the app tries the server and retries
            AppHarness.idle(100);
            Thread.sleep(100);
        }
        server = AppHarness.startServer();
        activity.findViewById(R.id.home_splash_have_a_look).performClick();
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
    }

    @Test
    public void failedBootShowsConnectionErrorDialog() {
        CryptoUtil.rsaEncryptCipher = CryptoUtil.rsaDecryptCipher = null; // as in a new process
        BaseEngine.getInstance().getConfig().keyBytes = new byte[16]; // no RSA key: the boot's key check fails
        MainActivity activity = AppHarness.launch().get();
        assertEquals(BootState.BOOT_FAILED, AppHarness.state());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.dialog_msg_connection_error)));
    }

    @Test
    public void pushServiceNotBoundDoesNotHoldTheBoot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.lorlerex.service.ACTION_DEFAULT");
        server = AppHarness.startServer();
        AppHarness.launch();
        assertEquals(BootState.LOGIN, AppHarness.state());
    }

    /** After a first login, a relaunch with the saved session opens the main screen and stays logged in. */
    @Test
    public void returningUserGoesToMainScreen() throws Exception {
        server = AppHarness.startServer();
        AppHarness.launch().get().findViewById(R.id.home_splash_have_a_look).performClick();
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
        int uin = UserManager.getInstance().getUinValue();
        MainActivity activity = AppHarness.launch().get(); // leaves the first app, starts a new one
        AppHarness.idle(5000);
        assertEquals(BootState.FINISH, AppHarness.state());
        assertEquals(uin, UserManager.getInstance().getUinValue());
        PageContainer main = (PageContainer) AppHarness.topPage();
        assertEquals(11, main.getPageId().pageType);
        assertTrue(main.hasPage(15) && main.hasPage(13) && main.hasPage(14));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.tab_pager_bar)).getChildCount());
    }
}
