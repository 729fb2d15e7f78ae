/*
 * Exercises a signed-in user's me tab and profile pages against a StandInServer. It covers the
 * basic, contact, introduction, cooperation, work and education editors, the avatar
 * pick-crop-upload flow, another user's profile and the routes to it, and server pushes. It also
 * covers idle location and resend work, a refused save, a location timeout and school suggestions.
 * Most tests begin with openMeTab, which sets server, activity and me; stored then reads the
 * server's copy of the profile, so each save is checked where it landed and not only on screen.
 * The helpers pick the last shown view that matches, so the topmost page or dialog wins, and every
 * tap is followed by an idle so transitions and round trips finish.
 */
package com.fendavia.meetin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.CachedItem;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.register.LocalAutoCompleteSource;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.lorlerex.ui.ProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import app.base.LocationHelper;
import app.dao.RetransmissionHelper;
import app.model.Bundle2;
import app.model.DeviceInfo;
import app.model.InfoIntItem;
import app.model.LinkList;
import server.Account;
import server.ChatHandlers;
import server.StandInServer;
import testutil.AppHarness;
import testutil.Gallery;

/** The me tab's editors, the avatar, the profile page and the profile pushes, from sign-in on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Started by openMeTab or by the test itself, and stopped by stop after every test.
     */
    private StandInServer server;
    private Activity activity;
    /**
     * The server-side account of the signed-in user. Its profile, settings, match, filter and
     * location fields show what the app sent.
     */
    private Account me;

    @After
    public void stop() {
        AppHarness.finish();
        server.stop();
    }

    /** Signs in a returning user and opens the me tab. */
    private void openMeTab() throws Exception {
        server = AppHarness.startServer();
        activity = AppHarness.signIn(server, "13800000001", "secret1");
        me = server.findPhone("13800000001");
        ((ViewGroup) top(v -> v.getId() == R.id.tab_pager_bar)).getChildAt(2).performClick();
        // The tap above on child 2 of the tab bar opens the me tab, and the idle lets it render.
        AppHarness.idle(1000);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** The last shown view under root that matches: the top page's or dialog's. */
    private static View last(View root, Predicate<View> p) {
        // Hidden subtrees are pruned, so views of pages beneath the top and of closed dialogs
        // never match.
        if (!root.isShown()) {
            return null;
        }
        View found = p.test(root) ? root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = last(((ViewGroup) root).getChildAt(i), p);
            // A match in a later child replaces an earlier one, so the result is the last match in
            // depth-first order, which is the view drawn on top.
            found = v != null ? v : found;
        }
        return found;
    }

    private View top(Predicate<View> p) {
        return last(root(), p);
    }

    private void tapId(int id) {
        top(v -> v.getId() == id).performClick();
        AppHarness.idle(800);
    }

    /** Taps the text as a finger would: a list row through its list, else the clickable view holding it. */
    private static void tap(View root, String text) {
        // Matches the whole text exactly, unlike findViewsWithText.
        View v = last(root, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        assertTrue("no " + text, v != null);
        // Climbs to the first clickable ancestor, but stops at a direct child of an AdapterView,
        // because list rows take clicks through their list.
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            // performItemClick goes through the list's item click listener with the row's position
            // and id, as a real tap on the row would.
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        AppHarness.idle(1000);
    }

    private void type(int id, String text) {
        ((EditText) top(v -> v.getId() == id)).setText(text);
    }

    /** Opens an input page from the row, types the text and taps done; waits until the save closes it. */
    private void input(int row, String text) {
        tapId(row);
        // The page is kept before typing so the wait below can tell when the save has replaced it.
        // The input page has a single EditText, which last finds on the top page.
        BasePage page = AppHarness.topPage();
        ((EditText) top(v -> v instanceof EditText)).setText(text);
        tap(root(), "完成");
        // A new top page appears only after the save succeeds and closes the input; a refused save
        // leaves it in place.
        AppHarness.waitFor(() -> AppHarness.topPage() != page);
    }

    /** Taps done on an edit page and waits until the save closes it. */
    private void done() {
        BasePage page = AppHarness.topPage();
        tap(root(), "完成");
        AppHarness.waitFor(() -> AppHarness.topPage() != page);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * findViewsWithText matches substrings without regard to case, so a message only has to appear
     * somewhere in the dialog.
     */
    private static List<View> found(View root, String text) {
        ArrayList<View> views = new ArrayList<View>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** The save's loading dialog is gone. */
    private static boolean noSpinner() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return false;
            }
        }
        return true;
    }

    private List<String> texts() {
        return AppHarness.texts(root());
    }

    private Profile stored() {
        // A fresh Profile built from the server account's bundle, so the assertions see what the
        // server stored rather than the app's copy.
        return new Profile(me.profile);
    }

    @Test
    public void basicInfoAndContactsSaveAndShowOnTheTab() throws Exception {
        openMeTab();
        tapId(R.id.profile_edit_basic_edit);
        // The basic info editor is page type 50, and each of its rows opens its own input page or
        // picker.
        assertEquals(50, AppHarness.topPage().getPageId().pageType);
        assertTrue(texts().containsAll(List.of("姓名", "性别", "年龄", "家乡")));
        input(R.id.profile_edit_basic_name, "张三");
        assertEquals("张三", stored().name);
        tapId(R.id.profile_edit_basic_gender);
        // Gender is picked from a dialog list, and the choice made here is stored as F.
        tap(dialog(), "女");
        tapId(R.id.profile_edit_basic_birthday);
        // Done on the birthday picker keeps its default date; the test checks only that year,
        // month and day were all stored.
        tap(dialog(), "完成");
        input(R.id.profile_edit_basic_hometown, "杭州");
        Profile p = stored();
        assertEquals("F", p.gender);
        assertTrue(p.birthYear != null && p.birthMonth != null && p.birthDay != null);
        assertEquals("杭州", p.hometown);
        assertTrue(texts().containsAll(List.of("张三", "女", "杭州")));
        activity.onBackPressed();
        AppHarness.idle(1000);

        tapId(R.id.profile_edit_contact_item);
        // Contact fields are saved one at a time, each with its own server round trip.
        input(R.id.profile_edit_contact_phone, "13912345678");
        input(R.id.profile_edit_contact_email, "zs@example.com");
        input(R.id.profile_edit_contact_wechat, "zhangsan");
        input(R.id.profile_edit_contact_qq, "123456");
        input(R.id.profile_edit_contact_office_address, "西湖区文三路1号");
        assertEquals(44, AppHarness.topPage().getPageId().pageType); // each save stays on the contacts page
        p = stored();
        assertEquals("13912345678 zs@example.com zhangsan 123456 西湖区文三路1号",
                p.phone + " " + p.email + " " + p.wechat + " " + p.qq + " " + p.officeAddress);
        activity.onBackPressed();
        AppHarness.idle(1000);
        // Back on the tab, the summary shows the name and the new phone.
        assertTrue(texts().containsAll(List.of("基本信息", "张三", "联系方式", "13912345678")));
    }

    @Test
    public void introductionAndCooperationSaveAndShowOnTheTab() throws Exception {
        openMeTab();
        // The introduction is a single-field input, and cooperation (page type 52) has two fields
        // that are saved together with done.
        input(R.id.profile_edit_introduce_item, "做企业服务十年");
        tapId(R.id.profile_edit_cooperation_item);
        assertEquals(52, AppHarness.topPage().getPageId().pageType);
        type(R.id.profile_edit_cooperation_supply_edit, "供应链咨询");
        type(R.id.profile_edit_cooperation_requires_edit, "找投资人");
        done();
        Profile p = stored();
        assertEquals("做企业服务十年|供应链咨询|找投资人", p.introduce + "|" + p.cooperationName + "|" + p.cooperationValue);
        assertTrue(texts().containsAll(List.of("个人介绍", "做企业服务十年", "合作意向", "供应链咨询")));
        // No loading dialog may remain open after the saves.
        assertTrue(noSpinner());
    }

    @Test
    public void workAndEducationSaveAndShowOnTheTab() throws Exception {
        openMeTab();
        tapId(R.id.profile_edit_work_list_add_item);
        tap(root(), "完成"); // nothing filled in: the required rows warn and the page stays
        assertEquals(22, AppHarness.topPage().getPageId().pageType);
        input(R.id.profile_edit_work_company, "云图科技");
        input(R.id.profile_edit_work_position, "产品总监");
        tapId(R.id.profile_edit_work_vocation);
        // The vocation is chosen in two steps, a field and then a role within it, and both are
        // stored.
        tap(root(), "互联网");
        tap(root(), "产品经理");
        tapId(R.id.profile_edit_work_duration);
        tap(dialog(), "完成");
        tapId(R.id.profile_edit_work_product);
        // The product row opens page type 53. Its done returns to the work page, whose own done
        // then saves the whole entry.
        assertEquals(53, AppHarness.topPage().getPageId().pageType);
        type(R.id.profile_edit_product_name_edit, "云图平台");
        type(R.id.profile_edit_product_url_edit, "http://example.com/p");
        done();
        type(R.id.profile_edit_work_description_edit, "负责产品");
        done();
        Profile p = stored();
        assertEquals("云图科技|产品总监|互联网|产品经理|云图平台|1",
                p.company + "|" + p.position + "|" + p.vocation + "|" + p.vocationType + "|" + p.product + "|" + p.works.size());
        assertEquals("负责产品", p.works.get(0).getBorderColor().toStringUtf8());

        tapId(R.id.profile_edit_edu_list_add_item);
        assertEquals(23, AppHarness.topPage().getPageId().pageType);
        input(R.id.profile_edit_education_school, "浙江大学");
        input(R.id.profile_edit_education_major, "计算机");
        tapId(R.id.profile_edit_education_degree);
        tap(root(), "本科");
        tapId(R.id.profile_edit_education_duration);
        tap(dialog(), "完成");
        // more than the 50 characters the description takes: cut, and the count 0 flashes
        type(R.id.profile_edit_education_description_edit, "很长".repeat(30));
        // Once the text is capped, the remaining-count label reads 0 and carries an animation.
        TextView count = (TextView) top(v -> v.getId() == R.id.profile_edit_education_description_rest_count);
        assertEquals("0", count.getText().toString());
        assertTrue(count.getAnimation() != null);
        done();
        p = stored();
        // The education entry holds the school as its name, the major as its label and the degree
        // in its description.
        assertEquals("浙江大学|计算机|本科", p.educations.get(0).getName().toStringUtf8() + "|"
                + p.educations.get(0).getLabel().toStringUtf8() + "|" + p.educations.get(0).getDescription().toStringUtf8());
        assertTrue(texts().containsAll(List.of("云图科技", "浙江大学")));
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 300x300 JPEG of random pixels in app storage becomes the only gallery photo, so the
        // cropper gets a real image to decode.
        File photo = new File(app.getFilesDir(), "DCIM/me.jpg");
        photo.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        // Pixel i goes to column i % 300 and row i / 300, so the 90000 iterations cover the image
        // exactly once; seed 1 makes the bytes the same on every run.
        for (int i = 0; i < 300 * 300; i++) {
            image.setRGB(i % 300, i / 300, random.nextInt(0xffffff));
        }
        ImageIO.write(image, "jpg", photo);
        Gallery.path = photo.getPath();
        // Gallery serves that path from the "media" authority, so the picker lists it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMeTab();

        tapId(R.id.profile_avatar);
        RecyclerView grid = (RecyclerView) last(dialog(), v -> v instanceof RecyclerView);
        View cell = grid.getChildAt(1); // after the camera tile
        long t = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        // A down and then an up at the cell's centre, 50 ms apart, make a tap on that cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle(1000);
        tap(dialog(), "确定"); // the real-photo reminder
        // After the reminder, the crop page (type 8) opens, and its done crops and uploads the
        // photo.
        assertEquals(8, AppHarness.topPage().getPageId().pageType);
        assertTrue(texts().containsAll(List.of("编辑", "取消", "完成")));
        tap(root(), "完成");
        // The upload is finished when the server's profile description holds the avatar url.
        AppHarness.waitFor(() -> me.profile.getDescription() != null);
        String url = me.profile.getDescription();
        assertTrue(url, url.startsWith("http://"));
        AvatarView avatar = (AvatarView) top(v -> v.getId() == R.id.profile_avatar);
        AppHarness.waitFor(() -> avatar.getImageView().getDrawable() instanceof BitmapDrawable);
        // The tab's avatar view then shows a loaded bitmap for that url, and the add-avatar icon
        // is no longer shown.
        assertEquals(url, avatar.getPath());
        assertNull(top(v -> v.getId() == R.id.profile_add_avatar_icon));
    }

    @Test
    public void anotherUsersProfileShowsTheirFieldsTheBarAndTheAvatar() throws Exception {
        server = AppHarness.startServer();
        // A second account gets a filled profile and an uploaded avatar before the user signs in.
        Account other = server.newAccount("13800000002", "+86", "x");
        Profile p = new Profile(false);
        p.name = "李四";
        p.phone = "13700000000";
        p.email = "ls@example.com";
        p.wechat = "lisi";
        p.gender = "M";
        p.introduce = "连续创业者";
        p.cooperationName = "渠道资源";
        p.cooperationValue = "技术合伙人";
        p.setAvatarUrl(server.storeFile(new byte[]{1, 2, 3}));
        other.profile = p.toBundle(false);
        activity = AppHarness.signIn(server, "13800000001", "secret1");

        // Page type 20 with another user's uin opens that user's profile. It loads asynchronously,
        // so waitFor polls for the name.
        NotificationNavigator.createPage(20, "BUNDLE_KEY_UIN", String.valueOf(other.uin));
        AppHarness.waitFor(() -> texts().contains("李四"));
        // The phone is shown grouped 3-4-4, gender M is shown as 男, cooperation appears as two
        // labelled blocks, and the bar with the pass and like buttons is shown.
        assertTrue(texts().containsAll(List.of("连续创业者", "ls@example.com", "137-0000-0000", "lisi", "男",
                "我能提供:\n渠道资源\n\n我需要:\n技术合伙人", "跳过", "喜欢")));
        tapId(R.id.profile_contact_wechat);
        // WeChat copies to the clipboard with a toast, while phone and email start tel: and
        // mailto: intents.
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        tapId(R.id.profile_contact_phone);
        assertEquals("tel:13700000000", shadowOf(activity).getNextStartedActivity().getDataString());
        tapId(R.id.profile_contact_email);
        assertEquals("mailto:ls@example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        // The avatar opens page type 10, and after going back, the like button opens page type 11.
        tapId(R.id.profile_avatar);
        assertEquals(10, AppHarness.topPage().getPageId().pageType);
        activity.onBackPressed();
        AppHarness.idle(1000);
        tap(root(), "喜欢");
        assertEquals(11, AppHarness.topPage().getPageId().pageType);

        // from the contacts page (49) a stranger's profile is read-only: neither bar
        NotificationNavigator.createPage(20, "BUNDLE_KEY_UIN", String.valueOf(other.uin), "BUNDLE_KEY_FROM_PAGE_ID", new FunctionPageId(49));
        // The FunctionPageId passed above marks the page this profile came from.
        AppHarness.idle(1500);
        assertTrue(texts().contains("李四") && top(v -> v.getId() == R.id.profile_bottom_bar_for_like_pass) == null && top(v -> v.getId() == R.id.profile_bottom_bar_message_btn) == null);
        activity.onBackPressed();
        AppHarness.idle(1000);
        // from the chat list's action menu and from the peer's avatar in the chat
        ChatHandlers.sendText(server, other.uin, server.findPhone("13800000001").uin, "你好");
        ((ViewGroup) top(v -> v.getId() == R.id.tab_pager_bar)).getChildAt(1).performClick();
        // The server sent a text from the other user, so the chat tab (child 1) lists a
        // conversation row with it.
        AppHarness.waitFor(() -> texts().contains("你好"));
        View row = top(v -> v.getParent() instanceof AdapterView && AppHarness.texts(v).contains("你好"));
        // A long press on the row opens its action menu, whose profile item opens page type 20.
        row.performLongClick();
        AppHarness.idle(500);
        tap(dialog(), "个人资料");
        assertEquals(20, AppHarness.topPage().getPageId().pageType);
        AppHarness.waitFor(() -> texts().contains("ls@example.com"));
        activity.onBackPressed();
        AppHarness.idle(1000);
        // Opening the conversation and tapping the peer's head in the chat also opens page type
        // 20.
        row.performClick();
        AppHarness.idle(1000);
        tapId(R.id.chat_conversation_head);
        assertEquals(20, AppHarness.topPage().getPageId().pageType);
        AppHarness.waitFor(() -> texts().contains("ls@example.com"));
    }

    @Test
    public void ownProfilePageEditButtonOpensTheMeTab() throws Exception {
        openMeTab();
        // The user's own uin opens their own profile, which offers settings (page type 36) and an
        // edit button that leads to page type 11 with the me tab's editors.
        NotificationNavigator.createPage(20, "BUNDLE_KEY_UIN", String.valueOf(me.uin));
        AppHarness.idle(1500);
        assertTrue(texts().containsAll(List.of("设置", "我", "编辑")));
        tap(root(), "设置");
        assertEquals(36, AppHarness.topPage().getPageId().pageType);
        activity.onBackPressed();
        AppHarness.idle(1000);
        tap(root(), "编辑");
        assertEquals(11, AppHarness.topPage().getPageId().pageType);
        assertTrue(texts().containsAll(List.of("基本信息", "联系方式", "添加工作经历")));
    }

    @Test
    public void pushesRefreshAndUploadTheProfileAndIdleWorkReportsLocationAndResendsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // a new process would build the location helper on this application's LocationManager
        Field helper = LocationHelper.class.getDeclaredField("instance");
        // Clearing the static instance makes the next getInstance build a new helper on the faked
        // provider.
        helper.setAccessible(true);
        helper.set(null, null);
        openMeTab();

        Profile p = stored();
        p.name = "王五"; // changed elsewhere
        me.profile = p.toBundle(false);
        // After push 18, the tab must show the name the server now holds.
        server.push(me.uin, 18, null);
        AppHarness.waitFor(() -> texts().contains("王五"));

        // With the server's copy emptied, push 69 must make the app upload its own profile, along
        // with settings, match and filter data.
        me.profile = new Bundle2();
        server.push(me.uin, 69, null);
        AppHarness.waitFor(() -> "王五".equals(me.profile.getName()));
        assertTrue(me.settings != null && me.match != null && me.filter != null);

        // a settings save that failed earlier waits in the resend queue
        LinkList pending = new LinkList().addItems(new InfoIntItem().setKey(2001).setValue(0));
        RetransmissionHelper.getInstance().saveRetransmission(new CachedItem(1, true, pending.aH()));
        AppHarness.idle(16000); // the main screen's idle work: location report, resend queue
        assertEquals(2001, me.settings.getItems().get(0).getKey());
        assertEquals(0, me.settings.getItems().get(0).getValue());
        // Coordinates are reported in millionths of a degree: 30.25 gives 30250000 and 120.16
        // gives 120160000.
        assertEquals(30250000, me.location.getMajor());
        assertEquals(120160000, me.location.getMinor());
    }

    @Test
    public void aFailedSaveShowsTheErrorAndKeepsTheStoredValue() throws Exception {
        openMeTab();
        // the session has expired on the server: the save is refused, not retried
        server.handle(app.packet.PacketBuilder.CMD_EDIT_PROFILE, call -> {
            // Every edit-profile call is answered with return code -994 and no body.
            call.retCode = -994;
            return null;
        });
        tapId(R.id.profile_edit_introduce_item);
        ((EditText) top(v -> v instanceof EditText)).setText("不会保存");
        tap(root(), "完成");
        String error = activity.getString(R.string.dialog_msg_connection_error);
        // The connection error dialog must appear. Afterwards the spinner is gone, neither the
        // server nor the local profile holds the text, and the input page stays open.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && !found(dialog(), error).isEmpty());
        assertTrue(noSpinner());
        assertNull(stored().introduce);
        assertNull(ProfileManager.getInstance().getProfile().introduce);
        assertEquals(43, AppHarness.topPage().getPageId().pageType); // the input stays for another try
    }

    @Test
    public void aLocationWithNoFixIsReportedAsNoneAtTheTimeout() throws Exception {
        openMeTab();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh helper, with the provider enabled but no last known fix.
        Field helper = LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        List<DeviceInfo> results = new ArrayList<>();
        // Timeout of 1000 ms; the callback must fire exactly once, with null.
        LocationHelper.getInstance().requestLocationWithCallback(1000L, results::add, true);
        Thread.sleep(500); // the location client answers "no location" (62) before the timeout
        AppHarness.idle(2000);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void aSchoolSourceSuggestsSchoolsAfterAMajorSourceLoads() throws Exception {
        openMeTab();
        // This source is built with 0, and a second one with 1 is built before the search. The
        // test name says schools must still be suggested after that other source loads.
        LocalAutoCompleteSource schools = new LocalAutoCompleteSource(0);
        new LocalAutoCompleteSource(1);
        List<String> found = new ArrayList<>();
        schools.setCallback(items -> items.forEach(item -> found.add(item.getTitle().toString())));
        // A search for 大学 must return 浙江大学 among the collected titles.
        schools.search("大学");
        assertTrue(found.toString(), found.contains("浙江大学"));
    }
}
