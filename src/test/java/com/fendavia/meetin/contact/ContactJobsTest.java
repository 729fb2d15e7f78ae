/*
 * Tests likes, matches, the contacts and profile pages, unmatch, block, report and the
 * address-book upload by driving the real app screens against a server that AppHarness starts for
 * each test, with the other user's actions played directly on that server. Each test signs in
 * through the UI, then waits for results on both sides: local state through the two ContactManager
 * singletons and GroupManager, and remote state through server.contacts. Dialogs are reached with
 * ShadowDialog.getLatestDialog and operated by the tap and touch helpers. The find helper walks
 * the view tree to locate rows and buttons.
 */
package com.fendavia.meetin.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.chat.ChatGroupListAdapter;
import com.fendavia.meetin.db.generated.Recommend;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.ui.badge.AvatarView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.dao.GroupManager;
import app.dao.RetransmissionHelper;
import app.model.Bundle2;
import app.model.RecordList;
import app.ui.banner.SwipeDismissDialog;
import app.util2.CryptoUtil;
import server.Account;
import server.StandInServer;
import testutil.AppHarness;
import testutil.QueryProvider;

/**
 * Likes, matches, the contacts page, unmatch / block / report and the address-book upload, driven
 * from the app's start against the stand-in server; the other user of a like acts on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * Passed as the related id of every like, from the card in like() and in each
     * server.contacts.relate call.
     */
    private static final long MEETING = 300000001L;
    /** the app keeps each user's database for the sandbox: every test uses new uins, apart from other classes' */
    private static int runs = 100;
    /**
     * Started fresh in each setUp and stopped in tearDown, so no server state carries from one
     * test to the next.
     */
    private StandInServer server;
    /**
     * li and han are created on the server in setUp; me is looked up after sign-in, or created
     * directly in the sign-up test.
     */
    private Account me, li, han;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Filler accounts are made before the named ones, so li and han come after a number of
        // accounts that changes from test to test.
        server = AppHarness.startServer();
        for (int i = 0; i < runs; i++)
            server.newAccount(null, null, null);
        // Grows by three per test, which is how many named accounts each test adds, so setUp makes
        // 100 filler accounts the first time, 103 the second, 106 the third, and so on.
        runs += 3;
        li = server.newAccount("13800000032", "+86", CryptoUtil.md5Hex("secret2"));
        han = server.newAccount("13800000033", "+86", CryptoUtil.md5Hex("secret3"));
        li.profile = new Bundle2().setName("李雷");
        han.profile = new Bundle2().setName("韩梅");
    }

    @After
    public void tearDown() {
        // The finally block stops the server even when dismissing banners or finishing the app
        // throws, so a failed teardown cannot leave it running for the next test.
        try {
            SwipeDismissDialog.dismissAll();
            AppHarness.finish();
        } finally {
            server.stop();
        }
    }

    @Test
    public void mutualLikeMakesMatchOnBothSides() {
        signIn();
        // li liked first: my like's reply carries the match
        server.contacts.relate(li.uin, me.uin, MEETING, 1);
        // Li's earlier relate with value 1 is what turns this like into a match, and both the
        // local and the server state then read 10.
        like(li);
        AppHarness.waitFor(() -> hasGroup(li));
        assertEquals(Integer.valueOf(10), state(li));
        assertEquals(Integer.valueOf(10), server.contacts.state(li.uin, me.uin));
        // The match banner appears shortly after the group exists, so the test idles before it
        // reads the latest dialog.
        AppHarness.idle(500);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing() && AppHarness.texts(banner.getWindow().getDecorView()).contains("你和 李雷 互相喜欢了"));
        // swiped up, it goes
        int h = banner.getWindow().getDecorView().getHeight();
        // A drag from half the height, through a quarter, to twice the height above the top is an
        // upward swipe; the top page type staying 11 shows that the swipe closes the banner
        // without navigating.
        touch(banner, MotionEvent.ACTION_DOWN, h / 2);
        touch(banner, MotionEvent.ACTION_MOVE, h / 4);
        touch(banner, MotionEvent.ACTION_MOVE, -2 * h);
        touch(banner, MotionEvent.ACTION_UP, -2 * h);
        assertFalse(banner.isShowing());
        assertEquals(11, AppHarness.topPage().getPageId().pageType);

        // my like alone is no match; han's like back reaches the app by push 17, while it is in the background
        like(han);
        // After the idle, a null state on both sides shows that a one-sided like records nothing
        // as a relation.
        AppHarness.idle(1500);
        assertNull(server.contacts.state(me.uin, han.uin));
        assertNull(state(han));
        // The activity is paused before han's like arrives, so the match has to surface as a
        // system notification rather than only as the in-app banner.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        server.contacts.relate(han.uin, me.uin, MEETING, 1);
        AppHarness.waitFor(() -> !shadowOf((NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(hasGroup(han));
        assertEquals("你和 韩梅 互相喜欢了，快去打个招呼吧", shadowOf((NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // a tap on the banner opens the chat
        banner = ShadowDialog.getLatestDialog();
        // A down and an up at the same point with no move in between count as a tap, which opens
        // the chat page for han's uin instead of dismissing it as a swipe.
        touch(banner, MotionEvent.ACTION_DOWN, 20);
        touch(banner, MotionEvent.ACTION_UP, 20);
        AppHarness.idle(1500);
        assertFalse(banner.isShowing());
        assertEquals(34, AppHarness.topPage().getPageId().pageType);
        assertEquals(String.valueOf(han.uin), AppHarness.topPage().getPageId().pageTag);
    }

    @Test
    public void contactsPageOpensProfileWhereReportAndUnmatchReachTheServer() {
        // The stored file's path is set as li's description, and the contacts row's AvatarView is
        // later expected to hold that same path.
        String avatar = server.storeFile(new byte[]{1, 2, 3});
        li.profile.setDescription(avatar);
        signIn();
        match(li);
        // The first pass goes from profile to chat with the message button and then backs out. The
        // second pass stops on the profile page, which the menu steps below need.
        for (int pass = 0; pass < 2; pass++) { // the second time after "send message", which opens the chat
            chatTitleButton().performClick();
            AppHarness.idle(1000);
            assertEquals(49, AppHarness.topPage().getPageId().pageType);
            ListView list = (ListView) AppHarness.topPage().pageConfig.view;
            // Exactly one name is expected, so the contacts page lists only the matched user.
            assertEquals(List.of("李雷"), AppHarness.texts(list));
            assertEquals(avatar, ((AvatarView) list.getChildAt(0).findViewById(R.id.contact_like_list_item_avatar)).getPath());
            list.getChildAt(0).performClick();
            AppHarness.idle(1000);
            assertEquals(20, AppHarness.topPage().getPageId().pageType);
            assertTrue(AppHarness.texts(AppHarness.topPage().pageConfig.view).contains("李雷"));
            if (pass == 1) break;
            AppHarness.shown(AppHarness.topPage().pageConfig.view, R.id.profile_bottom_bar_message_btn).performClick();
            AppHarness.idle(1000);
            assertEquals(34, AppHarness.topPage().getPageId().pageType);
            activity.onBackPressed();
            AppHarness.idle(1000);
        }

        Dialog menu = profileMenu();
        assertEquals(List.of("解除匹配", "加入黑名单", "举报", "取消"), AppHarness.texts(menu.getWindow().getDecorView()));
        tap(menu, "举报");
        // The report is sent asynchronously, so the test waits for it and then checks that its
        // title is li's uin.
        AppHarness.waitFor(() -> !server.contacts.reports.isEmpty());
        assertEquals(String.valueOf(li.uin), server.contacts.reports.get(0).getTitle());

        tap(profileMenu(), "解除匹配");
        // Unmatch asks for confirmation first, and its confirm button is the newest dialog.
        tap(ShadowDialog.getLatestDialog(), "确定");
        // After an unmatch both directions read 11 on the server, the local state reads 11, the
        // chat group is gone and the contacts page is on top again.
        AppHarness.waitFor(() -> Integer.valueOf(11).equals(server.contacts.state(li.uin, me.uin)));
        assertEquals(Integer.valueOf(11), server.contacts.state(me.uin, li.uin));
        assertEquals(Integer.valueOf(11), state(li));
        assertFalse(hasGroup(li));
        assertEquals(49, AppHarness.topPage().getPageId().pageType);
    }

    @Test
    public void blockFromChatLongPressHidesTheUser() {
        signIn();
        match(han);
        View list = chatList();
        View row = find(list, v -> v instanceof TextView && "韩梅".equals(((TextView) v).getText().toString()));
        // Walks up from the name's TextView until it reaches the list's direct child, which is the
        // row that takes the long press.
        while (row.getParent() != list)
            row = (View) row.getParent();
        row.performLongClick();
        AppHarness.idle(500);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(List.of("个人资料", "解除匹配", "加入黑名单", "举报", "取消"), AppHarness.texts(menu.getWindow().getDecorView()));
        tap(menu, "加入黑名单");
        tap(ShadowDialog.getLatestDialog(), "加入");
        // A block sets 20 in both directions on the server and removes both the chat group and the
        // contact.
        AppHarness.waitFor(() -> Integer.valueOf(20).equals(server.contacts.state(han.uin, me.uin)));
        assertEquals(Integer.valueOf(20), server.contacts.state(me.uin, han.uin));
        assertFalse(hasGroup(han));
        assertTrue(ContactManager.getInstance().getContacts().isEmpty());
    }

    @Test
    public void unmatchAndBlockByTheOtherSideReachTheApp() {
        signIn();
        match(li);
        match(han);
        server.contacts.relate(li.uin, me.uin, MEETING, 11);
        server.contacts.block(han.uin, me.uin);
        // the blocker's contact and chat go; the unmatched one stays listed (state 11)
        AppHarness.waitFor(() -> ContactManager.getInstance().getContacts().size() == 1 && !hasGroup(han));
        assertEquals(Integer.valueOf(11), state(li));
        assertEquals(Integer.valueOf(20), state(han));
        // the unmatched chat row says so and goes away
        View row = find(chatList(), v -> v instanceof TextView && "李雷".equals(((TextView) v).getText().toString()));
        // Climbs from the name text to the nearest ancestor with a click listener, which is the
        // chat row.
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(note.getWindow().getDecorView()).contains("李雷 已与你解除匹配，你们不能再聊天了"));
        tap(note, "确定");
        AppHarness.idle(500);
        assertFalse(hasGroup(li));
    }

    /** A seeded phone address book (ContactsContract's phone rows). */
    public static class AddressBook extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection the app asks for, and each row supplies
            // three values in the order id, name, number; MatrixCursor throws if the projection
            // has a different width.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1L, "王五", "13900000001"});
            // Two numbers share contact id 1, so the upload is expected to group them into one
            // record, which gives 2 records for 3 rows.
            c.addRow(new Object[]{1L, "王五", "13900000002"});
            c.addRow(new Object[]{2L, "赵六", "13900000003"});
            return c;
        }
    }

    @Test
    public void signUpAsksAndUploadsTheAddressBook() {
        // Registered under the contacts authority with the read permission granted, so the app
        // reads these rows instead of a real address book.
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        me = server.newAccount("13800000031", "+86", CryptoUtil.md5Hex("secret1"));
        activity = AppHarness.launch().get();
        activity.findViewById(R.id.home_view_sign_up).performClick();
        AppHarness.idle(1000);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(ask.getWindow().getDecorView()).contains("上传通讯录"));
        tap(ask, "确定");
        AppHarness.idle(1000);
        // The confirmation starts the read before any account exists; the upload is only checked
        // after the sign-in that follows.
        assertFalse(ask.isShowing());
        // read before any account: sent once signed in
        AppHarness.shown(activity.getWindow().getDecorView(), R.id.sign_content_login).performClick();
        AppHarness.idle(1000);
        signInAgain();
        AppHarness.waitFor(() -> server.contacts.addressBooks.containsKey(me.uin));
        RecordList book = server.contacts.addressBooks.get(me.uin);
        assertEquals(2, book.getRecordsCount());
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < 2; i++)
            for (proto.ByteString n : book.getRecordsList().get(i).getThirdsList())
                numbers.add(book.getRecordsList().get(i).getFirst().getValue() + " " + n.getValue());
        // A null comparator sorts by natural order, so the comparison does not depend on the order
        // the records arrive in.
        numbers.sort(null);
        assertEquals(List.of("王五 13900000001", "王五 13900000002", "赵六 13900000003"), numbers);
    }

    @Test
    public void likeMadeOfflineIsSentWhenTheConnectionReturns() {
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        signIn();
        server.contacts.relate(li.uin, me.uin, MEETING, 1);
        // Waits for the friend-list pull that follows sign-in so that its answer does not arrive
        // while the network is off.
        AppHarness.waitFor(() -> server.received.contains(app.packet.PacketBuilder.CMD_SYNC_FRIEND_LIST));
        AppHarness.idle(1000); // the friend-list pull after sign-in is answered
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored when the app is brought back
        // online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing the active network alone changes nothing in the app; the connectivity broadcast
        // is what makes it notice.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.idle(1000);
        like(li);
        ContactManager.getInstance().uploadContacts(null, null); // the uploads that fail offline wait in the queue too
        ProfileManager.getInstance().uploadProfile(null);
        AppHarness.idle(2000);
        assertFalse(server.received.contains(app.packet.PacketBuilder.CMD_LIKE) || server.received.contains(app.packet.PacketBuilder.CMD_UPLOAD_LOCAL_DATA));
        // Three entries wait in the queue: the like, the address-book upload and the profile
        // upload.
        assertEquals(3, RetransmissionHelper.getInstance().loadAll().size());
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once the connection is back, the queued like reaches the server and completes the match
        // with li's earlier like.
        AppHarness.waitFor(() -> Integer.valueOf(10).equals(state(li)));
        assertEquals(Integer.valueOf(10), server.contacts.state(li.uin, me.uin));
        AppHarness.idle(2000); // the like's answer (a friend-list pull) is handled before the database closes
        // the pending queue sends what it kept at the next start of the main screen, then drops it
        LifeCycleManager.getInstance().logout();
        AppHarness.idle(1000);
        activity.findViewById(R.id.home_view_sign_in).performClick();
        AppHarness.idle(500);
        signInAgain();
        // loadAll is checked for null before isEmpty because the wait starts right after signing
        // in again.
        AppHarness.waitFor(() -> RetransmissionHelper.getInstance().loadAll() != null && RetransmissionHelper.getInstance().loadAll().isEmpty());
        assertEquals(Integer.valueOf(10), state(li));
        // The address book arrives only through the queue drained at this sign-in, and it still
        // holds the 2 grouped records.
        assertEquals(2, server.contacts.addressBooks.get(me.uin).getRecordsCount());
        assertTrue(server.received.contains(app.packet.PacketBuilder.CMD_UPLOAD_LOCAL_DATA));
    }

    // ---- helpers ----

    /** Signs me in from the splash. */
    private void signIn() {
        activity = AppHarness.signIn(server, "13800000031", "secret1");
        // The account is looked up by phone after sign-in rather than created here.
        me = server.findPhone("13800000031");
    }

    /** Signs in again from the open sign-in form. */
    private void signInAgain() {
        AppHarness.submitSignIn(activity.getWindow().getDecorView(), me.phone, "secret1");
    }

    /** A like as the card stack sends it. */
    private void like(Account other) {
        Recommend card = new Recommend();
        card.setUserUin(String.valueOf(other.uin));
        card.setRelatedId(MEETING);
        // Value 1 is the same one the server side passes to relate for a like.
        ContactManager.getInstance().updateRelation(card, 1, null, false);
    }

    private void match(Account other) {
        // The other side's like is set on the server first, so the like that follows completes a
        // match.
        server.contacts.relate(other.uin, me.uin, MEETING, 1);
        like(other);
        AppHarness.waitFor(() -> hasGroup(other));
        AppHarness.idle(500);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        // Waiting 6.5 s after the banner is shown checks that it closes on its own within 6 s.
        AppHarness.idle(6500);
        assertFalse("the match banner goes by itself after 6 s", banner.isShowing());
    }

    private static void touch(Dialog dialog, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // The event's down and event times are the same instant, x is fixed at 50 and only y
        // changes, so the sequences above are purely vertical.
        dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
    }

    private Integer state(Account other) {
        // Uses the ContactManager in app.dao; the unqualified ContactManager in the tests is the
        // one in this test's own package.
        return app.dao.ContactManager.getInstance().getContactType(String.valueOf(other.uin));
    }

    private boolean hasGroup(Account other) {
        // Chat groups are keyed by the other user's uin as a string.
        return GroupManager.getInstance().findGroupByKey(String.valueOf(other.uin)) != null;
    }

    /** Opens the chat tab; its list. */
    private View chatList() {
        ((ViewGroup) activity.findViewById(R.id.tab_pager_bar)).getChildAt(1).performClick();
        // Clicking the second tab opens the chat tab; its list is the ListView whose adapter is a
        // ChatGroupListAdapter.
        AppHarness.idle(1000);
        return find(activity.getWindow().getDecorView(), v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof ChatGroupListAdapter);
    }

    /** The chat tab's title-bar right button. */
    private View chatTitleButton() {
        // The title bar is looked up from the chat list's parent, and its right layout's first
        // child is the button.
        return ((ViewGroup) ((View) chatList().getParent()).findViewById(R.id.titlebar_right_layout)).getChildAt(0);
    }

    /** The profile page's title-bar right button opens the action menu. */
    private Dialog profileMenu() {
        ((ViewGroup) find(AppHarness.topPage().pageConfig.view.getRootView(), v -> v.getId() == R.id.titlebar_right_layout && v.isShown()
                && ((ViewGroup) v).getChildCount() > 0)).getChildAt(0).performClick();
        AppHarness.idle(500);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the list item or button labelled label. */
    private static void tap(Dialog dialog, String label) {
        // A dialog built from a ListView is matched by adapter items equal to the label; any other
        // dialog is matched by button text.
        View root = dialog.getWindow().getDecorView();
        ListView list = (ListView) find(root, v -> v instanceof ListView);
        if (list != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (label.equals(list.getAdapter().getItem(i))) {
                    // The child index is taken to equal the position, which holds only while the
                    // first item is at the top of the list; i is passed as both position and id.
                    list.performItemClick(list.getChildAt(i), i, i);
                    AppHarness.idle(500);
                    return;
                }
        }
        View v = find(root, x -> x instanceof TextView && label.equals(((TextView) x).getText().toString()));
        // Climbs to the nearest ancestor with a click listener, because the label's TextView
        // itself may not handle clicks.
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
        AppHarness.idle(500);
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first in pre-order: the view itself is tested before its children, the first match
        // wins, and null means none matched.
        if (test.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null)
                    return found;
            }
        return null;
    }
}
