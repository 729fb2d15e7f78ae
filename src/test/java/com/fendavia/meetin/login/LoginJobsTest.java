/*
 * Drives the app's login flows end to end under Robolectric. Each test starts a server through
 * AppHarness, launches MainActivity, then taps, types and waits its way through guest entry,
 * sign-in, sign-up with an SMS code, password reset, logout, account deletion, the name card and
 * the country list. The private helpers wrap view lookup and follow each action with
 * AppHarness.idle, so the main looper runs before the next step. Tests check the screen (top page
 * type, dialog texts, clickable buttons) and what the server recorded (received commands, issued
 * SMS codes, stored accounts). The fields are set per test, and tearDown finishes the app before
 * stopping the server.
 */
package com.fendavia.meetin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.main.window.PageManagerHolder;
import com.fendavia.meetin.register.CreateCardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.model.Bundle2;
import app.packet.PacketBuilder;
import app.util2.CryptoUtil;
import app.util2.PhotoUtils;
import server.Account;
import server.StandInServer;
import testutil.AppHarness;
import testutil.QueryProvider;

/** The first jobs of a new user, from the splash against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Every test assigns this before anything else; tearDown stops it only when it is set.
     */
    private StandInServer server;
    /**
     * Replaced by each launch(), so after a relaunch screen() and the helpers read the new window.
     */
    private Activity activity;

    /**
     * The app is finished first, so it shuts down while its server is still running.
     */
    @After
    public void tearDown() {
        AppHarness.finish();
        if (server != null) server.stop();
    }

    private void launch() {
        // AppHarness.launch() yields a controller; get() gives the activity that screen() and
        // string lookups use.
        activity = AppHarness.launch().get();
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    /**
     * An id of 0 means root is itself the text field, as inputAndDone passes. The 300 ms idle lets
     * text watchers and form validation run before the caller checks the submit button.
     */
    private static void type(View root, int id, String text) {
        ((TextView) (id == 0 ? root : root.findViewById(id))).setText(text);
        AppHarness.idle(300);
    }

    /**
     * performClick runs the listener at once; the 500 ms idle then drains work it posted, such as
     * page switches.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppHarness.idle(500);
    }

    /** Texts of the dialog on top. */
    private static String dialog() {
        // Joins every text in the newest dialog's window with '|'. A test can match one message
        // with contains, and the whole string doubles as the assertion message on failure.
        return String.join("|", AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Taps the shown view with exactly that text (or its clickable parent). */
    private static void tapText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings regardless of case, and pages under the top one
        // may hold the same text, hence the exact, shown-only check below.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // A label with no click listener passes the click to its direct parent, for rows that
            // wrap a label. The 1 s idle covers dialogs and page switches the tap opens.
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                (v.hasOnClickListeners() ? v : (View) v.getParent()).performClick();
                AppHarness.idle(1000);
                return;
            }
        }
        // Reached when no shown view carries exactly this text; the test fails naming the text.
        throw new AssertionError("no " + text);
    }

    /**
     * Page type of the top page on AppHarness's stack. Values in these tests include 11 for the
     * main screen, 1 for the splash with its sign-up and sign-in buttons, and 3 for the sign-up
     * page.
     */
    private int topType() {
        return AppHarness.topPage().getPageId().pageType;
    }

    /** Splash -> 随便看看 -> the main screen as a guest. */
    private void visitAsGuest() {
        launch();
        click(screen(), R.id.home_splash_have_a_look);
        // Both conditions are needed because FINISH alone does not mean the main page is on top
        // yet.
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 11);
    }

    /** Splash -> sign-in page -> phone and password -> submit; returns the form. */
    private SignFormView signIn(String phone, String password) {
        // Lets earlier work settle before the tap, since signIn is also used right after a logout
        // or an account deletion.
        AppHarness.idle(500);
        click(screen(), R.id.home_view_sign_in);
        // The LoginPage holds both forms as fields; the sign-in form is read from the page rather
        // than searched for in the view tree.
        SignFormView form = ((LoginPage) AppHarness.topPage()).signInView;
        type(form, R.id.sign_phone_number_edit, phone);
        type(form, R.id.sign_passward_edit, password);
        // Only submits. Callers wait for the outcome themselves, because it may be FINISH or
        // LOGIN_FAILED.
        click(form, R.id.sign_submit_btn_wrapper);
        return form;
    }

    /** Splash -> sign-up page -> phone -> SMS code from the server -> code typed; returns the form. */
    private SignFormView signUpWithCode(String phone) {
        // From the splash (type 1) the sign-up button is clicked. From a gated tab, the sign-up
        // page is already on top.
        if (topType() == 1) click(screen(), R.id.home_view_sign_up);
        ShadowDialog.getLatestDialog().dismiss(); // "upload contacts?"
        SignFormView form = ((LoginPage) AppHarness.topPage()).signUpView;
        type(form, R.id.sign_phone_number_edit, phone);
        click(form, R.id.sign_send_verify_sms);
        // The server stores each code it sends under the phone number, so the test reads the code
        // from that map without an SMS.
        AppHarness.waitFor(() -> server.smsCodes.containsKey(phone));
        AppHarness.idle(500);
        type(form, R.id.sign_verify_code_edit, server.smsCodes.get(phone));
        // Typing the code starts a check with the server. The password step is only used once
        // verifyCodeItem reports verified.
        AppHarness.waitFor(() -> form.verifyCodeItem.isVerified());
        return form;
    }

    /** Main screen -> profile tab -> settings (page 36) -> the row with that text -> its dialog's button. */
    private void settingsRow(String row, String button) {
        ((ViewGroup) screen().findViewById(R.id.tab_pager_bar)).getChildAt(2).performClick();
        AppHarness.idle(500);
        // Clicking child 2 of the tab bar opened the profile tab, whose settings entry is found by
        // its title string.
        tapText(screen(), activity.getString(R.string.setting_main_title));
        assertEquals(36, topType());
        tapText(screen(), row);
        // The confirm button belongs to the dialog the row opened, so the search runs in that
        // dialog's window, not the activity's.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** The name card page is up and has its profile from the server (the sync reply refills the card). */
    private void cardShown() {
        // Waits until the sync-profile command reaches the server, then idles a second so the
        // reply refills the card before the test types into it.
        AppHarness.waitFor(() -> server.received.contains(PacketBuilder.CMD_SYNC_PROFILE));
        AppHarness.idle(1000);
    }

    @Test
    public void guestVisit() throws Exception {
        server = AppHarness.startServer();
        visitAsGuest();
        // After a guest visit the server holds an account without a phone; the first entry of the
        // map is read.
        assertNull(server.accounts.values().iterator().next().phone);
        assertTrue(server.received.contains(94));
        // a guest tapping a tab other than the first is sent to sign-up
        ((ViewGroup) screen().findViewById(R.id.tab_pager_bar)).getChildAt(1).performClick();
        AppHarness.idle(500);
        // A tab other than the first opens type 3, the page with the sign-up form.
        assertEquals(3, topType());
    }

    @Test
    public void signInWrongThenRight() throws Exception {
        server = AppHarness.startServer();
        // Accounts store the md5Hex of the password, the same form the sign-up and reset
        // assertions compare.
        server.newAccount("13800000001", "+86", CryptoUtil.md5Hex("secret1"));
        launch();
        // 'wrong12' has 7 characters, enough for the form's 6-character minimum, so the refusal
        // comes from the server.
        signIn("13800000001", "wrong12");
        AppHarness.waitFor(() -> AppHarness.state() == BootState.LOGIN_FAILED);
        AppHarness.idle(300);
        assertTrue(dialog(), dialog().contains(activity.getString(R.string.sign_fail_dialog_msg)));
        // the last phone is filled in next time
        launch();
        click(screen(), R.id.home_view_sign_in);
        SignFormView form = ((LoginPage) AppHarness.topPage()).signInView;
        assertEquals("13800000001", form.getPhoneNumber());
        // Five characters is under the 6-character minimum, so the submit wrapper stays
        // unclickable.
        type(form, R.id.sign_passward_edit, "12345");
        assertTrue(!form.findViewById(R.id.sign_submit_btn_wrapper).isClickable());
        type(form, R.id.sign_passward_edit, "secret1");
        // Clicked without idling, so the loading icon can be seen before the server's reply ends
        // the submitting state.
        form.findViewById(R.id.sign_submit_btn_wrapper).performClick();
        assertTrue(form.findViewById(R.id.sign_submit_loading_icon).isShown()); // submitting
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 11);
    }

    @Test
    public void signUpThenSignIn() throws Exception {
        server = AppHarness.startServer();
        launch();
        SignFormView form = signUpWithCode("13900000002");
        TextView send = form.findViewById(R.id.sign_send_verify_sms);
        // The countdown may already be under 60, so every digit run is replaced with 60 before
        // comparing with the resource formatted for 60. For example, a label showing 58 compares
        // as 60.
        assertEquals(activity.getString(R.string.sign_send_verify_sms_count_down, 60), send.getText().toString().replaceAll("\\d+", "60"));
        // The verify result mark is visible once the code is accepted.
        assertEquals(View.VISIBLE, form.findViewById(R.id.sign_verify_code_result).getVisibility());
        type(form, R.id.sign_passward_edit, "secret2");
        click(form, R.id.sign_submit_btn_wrapper);
        // Type 6 is the name card page, which a fresh sign-up opens instead of the main screen.
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 6);
        assertEquals(CryptoUtil.md5Hex("secret2"), server.findPhone("13900000002").password);
        cardShown();
        // skipping the name card saves what there is; then the app signs out (as the logout reply
        // makes it: a new user's profile tab shows the card, not settings) and signs in with the new account
        type(screen(), R.id.create_card_name_edit, "张三");
        click(screen(), R.id.create_card_skip_btn);
        AppHarness.waitFor(() -> topType() == 11);
        assertEquals("张三", server.findPhone("13900000002").profile.getName());
        // Logout is called on LifeCycleManager directly rather than through settings; the comment
        // above gives why.
        AppHarness.idle(1000);
        LifeCycleManager.getInstance().logout();
        AppHarness.waitFor(() -> topType() == 1 && AppHarness.state() == BootState.LOGIN);
        signIn("13900000002", "secret2");
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 11);
    }

    @Test
    public void signUpWithRegisteredPhone() throws Exception {
        server = AppHarness.startServer();
        server.newAccount("13800000004", "+86", CryptoUtil.md5Hex("secret4"));
        launch();
        click(screen(), R.id.home_view_sign_up);
        ShadowDialog.getLatestDialog().dismiss();
        LoginPage page = (LoginPage) AppHarness.topPage();
        type(page.signUpView, R.id.sign_phone_number_edit, "13800000004");
        click(page.signUpView, R.id.sign_send_verify_sms);
        AppHarness.waitFor(() -> dialog().contains(activity.getString(R.string.sign_sign_up_exist_content)));
        // The server refused before issuing a code, so no SMS code was stored.
        assertTrue(server.smsCodes.isEmpty());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.sign_sign_up_exist_ok));
        // The exist dialog's OK switches LoginPage to mode 1, where the sign-in form is shown and
        // takes over the phone typed for sign-up.
        assertEquals(1, LoginPage.getMode());
        assertTrue(page.signInView.isShown());
        assertEquals("13800000004", page.signInView.getPhoneNumber());
    }

    @Test
    public void passwordResetThenSignIn() throws Exception {
        server = AppHarness.startServer();
        Account account = server.newAccount("13800000005", "+86", CryptoUtil.md5Hex("secret5"));
        launch();
        click(screen(), R.id.home_view_sign_in);
        type(((LoginPage) AppHarness.topPage()).signInView, R.id.sign_phone_number_edit, "13800000005");
        // The reset link opens the reset window (type 5) with the phone already typed.
        click(((LoginPage) AppHarness.topPage()).signInView, R.id.sign_reset_password_tips);
        assertEquals(5, topType());
        SignFormView form = ((ResetPasswordWindow) AppHarness.topPage()).formView;
        assertEquals("13800000005", form.getPhoneNumber());
        // a phone the server does not know gets its wording; then the right one
        type(form, R.id.sign_phone_number_edit, "13800000055");
        click(form, R.id.sign_send_verify_sms);
        // Requires a dialog that is showing, since getLatestDialog can still return one dismissed
        // earlier.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialog().contains("该手机号还没有注册"));
        ShadowDialog.getLatestDialog().dismiss();
        type(form, R.id.sign_phone_number_edit, "13800000005");
        click(form, R.id.sign_send_verify_sms);
        AppHarness.waitFor(() -> server.smsCodes.containsKey("13800000005"));
        AppHarness.idle(500);
        // The password row stays hidden until the SMS code is verified.
        assertTrue(!form.findViewById(R.id.sign_passward_item).isShown());
        type(form, R.id.sign_verify_code_edit, server.smsCodes.get("13800000005"));
        AppHarness.waitFor(() -> form.findViewById(R.id.sign_passward_item).isShown());
        type(form, R.id.sign_passward_edit, "newpass5");
        // a refused reset shows the server's wording and ends the submitting state
        String verified = server.verifiedPhones.iterator().next();
        server.verifiedPhones.clear();
        click(form, R.id.sign_submit_btn_wrapper);
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialog().contains("请先验证短信验证码"));
        // Clickable again shows the refusal ended the submitting state.
        assertTrue(form.findViewById(R.id.sign_submit_btn_wrapper).isClickable());
        ShadowDialog.getLatestDialog().dismiss();
        server.verifiedPhones.add(verified);
        click(form, R.id.sign_submit_btn_wrapper);
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 11);
        // The Account returned by newAccount is the server's own record, so its password shows the
        // reset.
        assertEquals(CryptoUtil.md5Hex("newpass5"), account.password);
    }

    @Test
    public void logout() throws Exception {
        server = AppHarness.startServer();
        // AppHarness.signIn gives the activity that screen() and the settings helper then use.
        activity = AppHarness.signIn(server, "13800000003", "secret3");
        settingsRow(activity.getString(R.string.setting_logout), activity.getString(R.string.ok));
        AppHarness.waitFor(() -> topType() == 1 && AppHarness.state() == BootState.LOGIN);
        // The server cleared the account's session key on logout.
        assertNull(server.findPhone("13800000003").sessionKey);
    }

    @Test
    public void deleteAccount() throws Exception {
        server = AppHarness.startServer();
        activity = AppHarness.signIn(server, "13800000006", "secret6");
        // The row and its confirm button share one string, so it is passed twice.
        settingsRow(activity.getString(R.string.setting_delete_account), activity.getString(R.string.setting_delete_account));
        AppHarness.waitFor(() -> topType() == 1 && AppHarness.state() == BootState.LOGIN);
        // The account is gone from the server. Signing in with the old password below now fails
        // like a wrong one.
        assertNull(server.findPhone("13800000006"));
        signIn("13800000006", "secret6");
        AppHarness.waitFor(() -> AppHarness.state() == BootState.LOGIN_FAILED);
        AppHarness.idle(300);
        assertTrue(dialog(), dialog().contains(activity.getString(R.string.sign_fail_dialog_msg)));
    }

    /** The first row of the list page on top. */
    private void pickFirstRow() {
        // AppHarness.shown picks the visible view with the id, so a list on a page underneath is
        // not clicked.
        AppHarness.idle(300);
        ((ViewGroup) AppHarness.shown(screen(), R.id.register_list_view)).getChildAt(0).performClick();
        AppHarness.idle(1000);
    }

    /** Types into the input page on top and taps its title bar's done. */
    private void inputAndDone(String text) {
        // The edit view found is itself the field, so type gets id 0.
        type(AppHarness.shown(screen(), R.id.register_auto_input_edit_view), 0, text);
        // Done is searched for only inside the title bar's right layout, so other views with the
        // same text are not hit.
        tapText(screen().findViewById(R.id.titlebar_right_layout), activity.getString(R.string.done));
    }

    /** Taps the first tile (the camera) of the picture picker dialog on top. */
    private static void tapCameraTile() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The grid is the second child of the first child of the dialog's content view.
        ViewGroup grid = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        // The idle lets the grid lay out its tiles, so the first tile's left and top used below
        // are set.
        AppHarness.idle(500);
        View tile = grid.getChildAt(0);
        // A DOWN and an UP 50 ms apart, 5 px inside the first tile, dispatched to the grid so its
        // own touch handling picks the tile under that point.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tile.getLeft() + 5, tile.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tile.getLeft() + 5, tile.getTop() + 5, 0));
        AppHarness.idle(500);
    }

    @Test
    public void nameCard() throws Exception {
        server = AppHarness.startServer();
        launch();
        SignFormView form = signUpWithCode("13900000007");
        type(form, R.id.sign_passward_edit, "secret7");
        click(form, R.id.sign_submit_btn_wrapper);
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 6);
        cardShown();
        // step 1 left empty: each row says what it is, and 下一步 warns and stays on step 1
        for (String hint : new String[] {"选择行业", "公司"})
            assertTrue(hint, AppHarness.find(screen(), v -> v instanceof TextView && hint.equals(String.valueOf(((TextView) v).getHint()))) != null);
        // Next is tapped with step 1 still empty.
        click(screen(), R.id.create_card_next_btn);
        AppHarness.idle(1500);
        // The card view staying collapsed is what shows step 1 did not advance.
        assertTrue(((CreateCardView) AppHarness.find(screen(), v -> v instanceof CreateCardView)).isCollapsed());
        // step 1: name, vocation (27) and a position of it (28, then 29), company (26)
        type(screen(), R.id.create_card_name_edit, "李四");
        click(screen(), R.id.create_card_vocation_name);
        assertEquals(27, topType());
        pickFirstRow();
        assertEquals(28, topType());
        pickFirstRow();
        assertEquals(29, topType());
        inputAndDone("高级产品经理");
        click(screen(), R.id.create_card_company_name);
        assertEquals(26, topType());
        inputAndDone("示例公司");
        click(screen(), R.id.create_card_next_btn);
        // step 2: the introduction, then the avatar: a camera shot, confirmed, cropped (8) and uploaded
        click(screen(), R.id.create_card_preview_introduce_wrapper);
        // The introduction editor is a popup window, so it is found through the application's
        // shadow and not the dialog list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText intro = popup.findViewById(R.id.profile_introduce_dlg_edit_content);
        intro.getText().insert(intro.getSelectionStart(), "喜欢\n\n做产品"); // pasted with line breaks, which are dropped
        assertEquals("喜欢做产品", intro.getText().toString());
        // The selection lands after the 5 kept characters, so dropping the line breaks also places
        // the cursor at the end of the inserted text.
        assertEquals(5, intro.getSelectionStart());
        click(popup, R.id.profile_introduce_dlg_ok);
        // Registers Media under MediaStore's authority before the picker queries it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        click(screen(), R.id.create_card_preview_avatar);
        tapCameraTile();
        // The camera tile started an activity for result; its intent is kept so the result can be
        // delivered below.
        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The app reads the shot from PhotoUtils.getPhotoFile(), so a 200x200 JPEG is written
        // there before the result arrives.
        try (FileOutputStream out = new FileOutputStream(PhotoUtils.getPhotoFile())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent; the photo comes from the file alone.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
        AppHarness.idle(1000);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok));
        assertEquals(8, topType());
        tapText(screen().findViewById(R.id.titlebar_right_layout), activity.getString(R.string.done));
        // Back on the card page (6), once the server has received command 23.
        AppHarness.waitFor(() -> topType() == 6 && server.received.contains(23));
        AppHarness.idle(1000);
        click(screen(), R.id.create_card_submit_btn);
        AppHarness.waitFor(() -> topType() == 11);
        Bundle2 card = server.findPhone("13900000007").profile;
        assertEquals("李四", card.getName());
        // The description holds a link on the server's host.
        assertTrue(card.getDescription(), card.getDescription().startsWith("http://" + server.host));
        // Company and position come back in the first record's primaryColor and accentColor
        // values.
        assertEquals("示例公司", card.getRecordsList().get(0).getPrimaryColor().getValue());
        assertEquals("高级产品经理", card.getRecordsList().get(0).getAccentColor().getValue());
        // The introduction is stored as an item of type 16, without its line breaks.
        assertTrue(card.getItemsList().stream().anyMatch(i -> i.getType() == 16 && "喜欢做产品".equals(i.getValue())));
        // read back: the profile tab shows the card the server answered with
        ((ViewGroup) screen().findViewById(R.id.tab_pager_bar)).getChildAt(2).performClick();
        AppHarness.idle(1000);
        assertTrue(AppHarness.texts(screen()).containsAll(Arrays.asList("李四", "喜欢做产品", "示例公司", "高级产品经理")));
    }

    @Test
    public void guestSignsInAtTheGate() throws Exception {
        server = AppHarness.startServer();
        server.newAccount("13800000008", "+86", CryptoUtil.md5Hex("secret8"));
        visitAsGuest();
        ((ViewGroup) screen().findViewById(R.id.tab_pager_bar)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // with a target page pending, the cancel X stands in for "have a look"
        assertNull(AppHarness.shown(screen(), R.id.home_splash_have_a_look));
        LoginPage page = (LoginPage) AppHarness.topPage();
        // Switches the page to sign-in. It idles 3.5 s, longer than other steps, before typing.
        click(screen(), R.id.sign_content_login);
        AppHarness.idle(3500);
        type(page.signInView, R.id.sign_phone_number_edit, "13800000008");
        type(page.signInView, R.id.sign_passward_edit, "secret8");
        click(page.signInView, R.id.sign_submit_btn_wrapper);
        // signed in, the main screen is built anew and no tab is gated any more
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 11);
        // The page stack has no entry at index 2 after the rebuild.
        assertNull(PageManagerHolder.getInstance().getStack().getPageAt(2));
        ((ViewGroup) screen().findViewById(R.id.tab_pager_bar)).getChildAt(1).performClick();
        AppHarness.idle(1000);
        // Tab 1 now stays on the main screen instead of opening sign-up (type 3).
        assertEquals(11, topType());
    }

    @Test
    public void guestSignsUpAtTheGate() throws Exception {
        server = AppHarness.startServer();
        visitAsGuest();
        ((ViewGroup) screen().findViewById(R.id.tab_pager_bar)).getChildAt(1).performClick();
        AppHarness.idle(500);
        SignFormView form = signUpWithCode("13900000012");
        type(form, R.id.sign_passward_edit, "secret12");
        click(form, R.id.sign_submit_btn_wrapper);
        // with a target page pending, sign-up is the register command 95 and the name card follows
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 6);
        assertTrue(server.received.contains(95));
        assertEquals(CryptoUtil.md5Hex("secret12"), server.findPhone("13900000012").password);
    }

    @Test
    public void signUpCodeAndPasswordRules() throws Exception {
        server = AppHarness.startServer();
        launch();
        click(screen(), R.id.home_view_sign_up);
        ShadowDialog.getLatestDialog().dismiss();
        SignFormView form = ((LoginPage) AppHarness.topPage()).signUpView;
        type(form, R.id.sign_phone_number_edit, "13900000010");
        click(form, R.id.sign_send_verify_sms);
        AppHarness.waitFor(() -> server.smsCodes.containsKey("13900000010"));
        String code = server.smsCodes.get("13900000010");
        AppHarness.idle(500);
        TextView send = form.findViewById(R.id.sign_send_verify_sms);
        // Strips all non-digits to read the remaining seconds; for example, a label holding 59
        // gives 59.
        int left = Integer.parseInt(send.getText().toString().replaceAll("\\D", ""));
        // A real 1.1 s passes, so the countdown has over a second to move before the looper runs
        // again.
        Thread.sleep(1100);
        AppHarness.idle(100);
        assertTrue(send.getText().toString(), Integer.parseInt(send.getText().toString().replaceAll("\\D", "")) < left); // the countdown runs
        // a wrong code: the cross and the resend dialog; the submit stays off whatever the password
        type(form, R.id.sign_verify_code_edit, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        // The wrong code changes only the first digit: '1' becomes '2', anything else becomes '1',
        // so 123456 is typed as 223456 and 523456 as 123456.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialog().contains("验证码错误"));
        assertTrue(form.findViewById(R.id.sign_verify_code_result).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        type(form, R.id.sign_passward_edit, "secret10");
        // A password of valid length does not enable submit while the code is wrong.
        assertTrue(!form.findViewById(R.id.sign_submit_btn_wrapper).isClickable());
        // the right code: a password of 6 to 20 characters enables the submit, longer is cut to 20
        type(form, R.id.sign_verify_code_edit, code);
        AppHarness.waitFor(() -> form.verifyCodeItem.isVerified());
        type(form, R.id.sign_passward_edit, "12345");
        assertTrue(!form.findViewById(R.id.sign_submit_btn_wrapper).isClickable());
        type(form, R.id.sign_passward_edit, "123456");
        assertTrue(form.findViewById(R.id.sign_submit_btn_wrapper).isClickable());
        // 21 characters are typed; the field keeps only 20.
        type(form, R.id.sign_passward_edit, "123456789012345678901");
        assertEquals(20, form.getPassword().length());
    }

    @Test
    public void countryListSetsTheAreaCode() throws Exception {
        server = AppHarness.startServer();
        launch();
        click(screen(), R.id.home_view_sign_up);
        ShadowDialog.getLatestDialog().dismiss();
        LoginPage page = (LoginPage) AppHarness.topPage();
        type(page.signUpView, R.id.sign_phone_number_edit, "13900000011");
        // the form hides its country row; its handler opens the list (25)
        page.onCountryNameClicked();
        pickFirstRow();
        // Picking a country returns to the sign-up page (type 3).
        assertEquals(3, topType());
        String area = page.signUpView.getAreaCode();
        // The first country in the list is not the default +86, so the area code visibly changed.
        assertTrue(area, area.startsWith("+") && !area.equals("+86"));
        click(page.signUpView, R.id.sign_send_verify_sms);
        AppHarness.waitFor(() -> server.smsCodes.containsKey("13900000011"));
        AppHarness.idle(500);
        type(page.signUpView, R.id.sign_verify_code_edit, server.smsCodes.get("13900000011"));
        AppHarness.waitFor(() -> page.signUpView.verifyCodeItem.isVerified());
        type(page.signUpView, R.id.sign_passward_edit, "secret11");
        click(page.signUpView, R.id.sign_submit_btn_wrapper);
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
        // The server stored the chosen area code with the new account.
        assertEquals(area, server.findPhone("13900000011").areaCode);
    }

    /** The device's media store, as far as the picture picker and the camera need it: no pictures; a scanned file gets a uri. */
    public static class Media extends QueryProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The same image uri for every call, whatever the method or arguments.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with only the DATA column, so the picker finds no pictures.
            return new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        }
    }
}
