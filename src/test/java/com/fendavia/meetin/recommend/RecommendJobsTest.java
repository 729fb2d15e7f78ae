/*
 * Drives the recommendation card stack end to end under Robolectric against a local test server.
 * Each test boots the app, reaches a card stack from the meeting list, then swipes, taps or uses
 * profile menus, and checks both the screen texts and the likes, passes and states the server
 * recorded. The helpers share the server, activity and user id that start (or the sign-up in the
 * last test) sets, so one of those must run first. Waits go through idleUntilSettled, so each
 * page-type check reads a page that has finished opening.
 */
package com.fendavia.meetin.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.window.PageManagerHolder;
import com.fendavia.meetin.notification.NotificationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.base.LocationHelper;
import app.model.Bundle2;
import app.model.Sensor;
import server.Account;
import server.StandInServer;
import testutil.AppHarness;

/** The card stack of a meeting, from the splash against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobsTest {
    /**
     * Passed as the third argument of contacts.relate whenever a test seeds an earlier like; the
     * pass seeds in the second test pass 0 there.
     */
    private static final long DEFAULT = 300000001L;
    private StandInServer server;
    private Activity activity;
    /**
     * Id of the signed-in user, taken as the first key of the server's account map right after
     * start.
     */
    private int me;

    @After
    public void tearDown() {
        // The null check lets tearDown run for a test that failed before its server started.
        if (server != null) server.stop();
        AppHarness.finish();
        AppHarness.idle(3000); // the cards' animations end: their running list outlives the test
    }

    /**
     * Decor view of the launched activity; page texts and ids are searched here, while dialogs
     * have their own window and go through answer.
     */
    private View screen() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Tests compare this with fixed page types: 12 after a stack opens, 16 for a meeting detail,
     * 20 after a card is tapped.
     */
    private int topType() {
        return AppHarness.topPage().getPageId().pageType;
    }

    /**
     * Valid only while a recommendation page is on top; the cast fails otherwise.
     */
    private RecommendCardView stack() {
        return ((RecommendFragment) AppHarness.topPage()).cardStackView;
    }

    private void idleUntilSettled() {
        // Waiting for the page stack to stop being busy first, then idling, lets transition
        // animations end before anything is read.
        AppHarness.waitFor(() -> !PageManagerHolder.getInstance().getStack().isPageBusy());
        AppHarness.idle(1500);
    }

    /** Location on; the splash's "have a look" (guest) or a sign-in with an account the server holds. */
    private void start(boolean guest) throws Exception {
        // Permission is granted before the server starts and the app launches, so the app finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server = AppHarness.startServer();
        if (guest) {
            activity = AppHarness.launch().get();
            activity.findViewById(R.id.home_splash_have_a_look).performClick();
            AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
        } else {
            activity = AppHarness.signIn(server, "13800000018", "secret18");
        }
        // Read after sign-in or the guest entry so the account exists; the guest path reads the
        // same first key.
        me = server.accounts.keySet().iterator().next();
        location(true);
        // Holds until the meeting list shows its header whose text begins with "附近有" (nearby),
        // which only appears once location is on.
        AppHarness.waitFor(() -> AppHarness.texts(screen()).stream().anyMatch(t -> t.startsWith("附近有")));
        idleUntilSettled();
    }

    /** The location provider of the app's location helper (kept by it for the sandbox) on or off. */
    private static void location(boolean on) {
        // The helper's private LocationManager is read by reflection so its shadow can switch the
        // GPS provider; no other provider is touched.
        LocationManager lm = ReflectionHelpers.getField(LocationHelper.getInstance(), "locationManager");
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The meeting list's header (the default meeting) opens its card stack. */
    private void openDefaultStack() {
        // Taps the first text with the nearby prefix only; the break stops a second tap on a page
        // that has already changed.
        for (String t : AppHarness.texts(screen()))
            if (t.startsWith("附近有")) {
                AppHarness.tap(screen(), t);
                break;
            }
        idleUntilSettled();
        assertEquals(12, topType());
        // Extra idle after the page type check so the cards' entry animation has placed a top card
        // before any swipe.
        AppHarness.idle(2000); // the cards come in
    }

    /** A meeting's detail (page 16), then its audience row: that meeting's card stack. */
    private void openMeetingStack(String topic) {
        // The topic text on the meeting list opens that meeting's detail page.
        AppHarness.tap(screen(), topic);
        idleUntilSettled();
        screen().findViewById(R.id.meeting_detail_audience).performClick();
        idleUntilSettled();
        assertEquals(12, topType());
        AppHarness.idle(2000);
        // The stack page shows the meeting's topic, which proves the audience row opened that
        // meeting's stack and not the default one.
        assertTrue(AppHarness.texts(screen()).contains(topic));
    }

    /** A finger drags the top card by dx and lets go. */
    private void swipe(float dx) {
        View card = stack().getTopCard();
        long t = SystemClock.uptimeMillis();
        // Four events share one downTime and eventTime; y stays at the card's centre while x goes
        // centre, centre+dx/4, centre+dx, then lifts there; on a 300-wide card with dx 400: 150,
        // 250, 550, 550. In these tests a positive dx records a like and a negative one a pass.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx / 4}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}})
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], card.getWidth() / 2f + e[1], card.getHeight() / 2f, 0));
        AppHarness.idle(1500);
    }

    /** The button with that text under root. */
    private static void button(View root, String text) {
        // Collects every view whose text contains the given text, including plain labels.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (v.hasOnClickListeners() && v.isShown()) {
                v.performClick();
                AppHarness.idle(1500);
                return;
            }
        // Reached when no shown clickable match exists under root.
        throw new AssertionError("no button " + text);
    }

    /** The dialog on screen answered with its button. */
    private static void answer(String text) {
        // The latest dialog must be on screen; otherwise the search below would act on a stale
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The first-time guide cards (one swiped each way), then the dialog after them. */
    private void passGuides() {
        List<String> texts = AppHarness.texts(screen());
        // The two guide cards read "swipe right to like" and "swipe left to skip"; the message
        // lists all screen texts on failure.
        assertTrue(texts.toString(), texts.contains("向右滑动表示喜欢") && texts.contains("向左滑动表示跳过"));
        // A like on the first guide and a pass on the second clear both before the real cards.
        swipe(400);
        swipe(-400);
        answer("去完善");
    }

    /** A tap on the top card opens its user's profile; that user. */
    private int openTopCard() {
        // A down and up at (50,50) with no move is a tap, not a drag, so the card opens its
        // profile instead of flying off.
        View card = stack().getTopCard();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
        idleUntilSettled();
        assertEquals(20, topType());
        // The profile page's tag holds the user id as a decimal string.
        return Integer.parseInt(AppHarness.topPage().getPageId().pageTag);
    }

    /** The profile's title menu, its item chosen. */
    private static void menu(String item) {
        ((ViewGroup) AppHarness.shown(AppHarness.topPage().pageConfig.view.getRootView(), R.id.titlebar_right_layout)).getChildAt(0).performClick();
        // The menu dialog's private listView is read by reflection to reach its adapter.
        ListView list = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        int at = 0;
        while (!item.equals(list.getAdapter().getItem(at))) at++;
        list.performItemClick(null, at, at);
        AppHarness.idle(500);
    }

    private String topName() {
        return ((RecommendCardViewItem) stack().getTopCard()).nameView.getText().toString();
    }

    /** Another user joins a meeting on the server (its index in the server's list). */
    private int joins(int meeting, String name) {
        // Makes a fresh account with a fixed phone, names it, and adds it to one meeting's
        // audience through the server's private meetings list.
        Account a = server.newAccount("13800000019", "+86", "x");
        a.profile = new Bundle2().setName(name);
        // Index meeting selects from the server's own list order, not a meeting id.
        List<?> meetings = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "meetings"), "meetings");
        Set<Integer> audience = ReflectionHelpers.getField(meetings.get(meeting), "audience");
        audience.add(a.uin);
        return a.uin;
    }

    @Test
    public void signedInUserLikesPassesOpensAProfileAndRunsOutOfCards() throws Exception {
        start(false);
        // Seeds a like of this user by account 20005, so this user's later like on that card makes
        // a mutual like.
        server.contacts.relate(20005, me, DEFAULT, 1); // 周航 liked this user before
        openDefaultStack();
        assertTrue(AppHarness.texts(screen()).contains("活动推荐"));
        passGuides();

        assertEquals("周航", topName());
        swipe(400);
        // Only the first like shows a confirmation dialog, answered here.
        answer("喜欢"); // the first like asks once
        assertEquals(Integer.valueOf(1), server.contacts.relation(me, 20005));
        // State 10 follows the mutual like; relation 1 records the like itself.
        assertEquals(Integer.valueOf(10), server.contacts.state(me, 20005)); // both liked: a match
        // The client's contact cache updates asynchronously, so the check waits for it.
        AppHarness.waitFor(() -> ContactManager.getInstance().isLiked("20005"));

        assertEquals("王立", topName());
        swipe(-400);
        answer("跳过");
        // Relation 2 marks a pass on the server, as the pass swipe here shows.
        assertEquals(Integer.valueOf(2), server.contacts.relation(me, 20001));

        RecommendCardViewItem card = (RecommendCardViewItem) stack().getTopCard();
        List<String> texts = AppHarness.texts(card);
        // The third card carries name, title and bio; the failure message lists its texts.
        assertTrue(texts.toString(), texts.contains("陈静") && texts.contains("云图科技 CTO") && texts.contains("做了十年分布式系统和数据平台。"));
        // The avatar loads asynchronously; the tap waits for it.
        AppHarness.waitFor(() -> card.avatarView.getImageView().getDrawable() != null);
        assertEquals(20002, openTopCard());
        // The profile's pass button returns to the stack and removes that card, which the next
        // checks confirm.
        screen().findViewById(R.id.profile_bottom_bar_pass_btn).performClick();
        idleUntilSettled();
        assertEquals(12, topType());
        assertEquals(Integer.valueOf(2), server.contacts.relation(me, 20002));
        assertTrue(!"陈静".equals(topName()));
        // a like there goes right; a block goes left
        int liked = openTopCard();
        // A like from the profile is recorded as relation 1, like a right swipe.
        screen().findViewById(R.id.profile_bottom_bar_like_btn).performClick();
        idleUntilSettled();
        assertEquals(Integer.valueOf(1), server.contacts.relation(me, liked));
        int blocked = openTopCard();
        menu("加入黑名单");
        answer("加入");
        idleUntilSettled();
        assertEquals(12, topType());
        // A block through the menu records state 20 and also a pass, relation 2.
        assertEquals(Integer.valueOf(20), server.contacts.state(me, blocked));
        assertEquals(Integer.valueOf(2), server.contacts.relation(me, blocked));

        // the rest, passed; the second page of the server came with the first, one who joins comes when they run out
        int late = joins(5, "郑好");
        // Passing until no top card is left drains both server pages and the late joiner.
        while (stack().getTopCard() != null)
            swipe(-400);
        AppHarness.idle(2000);
        // The no-more panel's text: "no new recommendations for now, come back later".
        assertTrue(AppHarness.texts(screen()).contains("暂时没有新的推荐，稍后再来看看吧"));
        for (int uin : new int[]{20011, 20012, 20013, late})
            assertEquals(Integer.valueOf(2), server.contacts.relation(me, uin));
    }

    /** Meeting list -> 产品设计工作坊 -> join -> its card stack. */
    private void joinTheWorkshop() {
        AppHarness.tap(screen(), "产品设计工作坊");
        idleUntilSettled();
        screen().findViewById(R.id.meeting_detail_bottom_join_btn).performClick();
        AppHarness.idle(1500);
        answer("进入群聊");
        idleUntilSettled();
    }

    @Test
    public void joiningOpensTheMeetingsStackPushRefreshesItLoadMoreAndTheNotificationCarryAMeeting() throws Exception {
        start(false);
        // Both seeded passes cover the workshop's cards, so its stack opens empty.
        server.contacts.relate(me, 20003, 0, 2);
        server.contacts.relate(me, 20012, 0, 2);
        joinTheWorkshop();
        assertEquals(12, topType());
        assertTrue(AppHarness.texts(screen()).containsAll(List.of("产品设计工作坊", "暂时没有新的推荐，稍后再来看看吧")));

        // someone joins; the server's push 16 makes the open stack ask again
        int zheng = joins(2, "郑好");
        // Push type 16 with no payload makes the open stack fetch again; the new joiner then
        // appears after the guides.
        server.push(me, 16, null);
        AppHarness.idle(3000);
        passGuides();
        assertEquals("郑好", topName());
        // matched meanwhile: an unmatch on the card's profile takes the card away as a pass
        server.contacts.relate(me, zheng, DEFAULT, 1);
        server.contacts.relate(zheng, me, DEFAULT, 1);
        AppHarness.waitFor(() -> ContactManager.getInstance().isLiked(String.valueOf(zheng)));
        assertEquals(zheng, openTopCard());
        menu("解除匹配");
        answer("确定");
        idleUntilSettled();
        // After the unmatch, the stack asks to skip the card and records it as a pass.
        answer("跳过");
        // Unmatching leaves state 11 with relation 2.
        assertEquals(Integer.valueOf(11), server.contacts.state(me, zheng));
        assertEquals(Integer.valueOf(2), server.contacts.relation(me, zheng));
        AppHarness.idle(1500);

        // "load more" on the no-more panel opens this meeting's detail
        AppHarness.tap(screen(), "暂时没有新的推荐，稍后再来看看吧");
        idleUntilSettled();
        assertEquals(16, topType());
        assertTrue(AppHarness.texts(screen()).contains("产品设计工作坊"));

        // a "new recommendations" push of the push service: its notification opens the default meeting's stack
        NotificationHelper.getInstance().onPush(List.of(new Sensor().setLabel("有新的推荐").setKind(1).setCount(16)));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
        idleUntilSettled();
        assertEquals(12, topType());
        assertTrue(AppHarness.texts(screen()).contains("活动推荐"));
    }

    @Test
    public void aStackThatRanOutIsFilledAgainByPush16() throws Exception {
        start(false);
        joinTheWorkshop();
        passGuides();
        // Without seeded passes the workshop holds two cards: one liked, one passed, then the
        // no-more panel.
        swipe(400);
        answer("喜欢");
        swipe(-400);
        answer("跳过");
        AppHarness.idle(2000);
        assertTrue(AppHarness.texts(screen()).contains("暂时没有新的推荐，稍后再来看看吧"));

        int zheng = joins(2, "郑好");
        server.push(me, 16, null);
        AppHarness.idle(3000);
        // The push refills a stack that had run out, and the new card is swipeable.
        assertEquals("郑好", topName());
        swipe(400);
        assertEquals(Integer.valueOf(1), server.contacts.relation(me, zheng));
    }

    @Test
    public void aGuestSeesCardsAndIsSentToSignUpToLike() throws Exception {
        start(true);
        openMeetingStack("创业者周五分享会");
        passGuides();
        assertEquals("周航", topName());
        assertTrue(AppHarness.texts(screen()).contains("组织者")); // the meeting's owner
        swipe(400);
        answer("喜欢");
        // A guest's like leads to page 3 instead of recording anything.
        assertEquals(3, topType());
        activity.onBackPressed();
        idleUntilSettled();
        assertEquals("周航", topName());
        // Back on the stack the same card is on top and the server holds no relation for it.
        assertNull(server.contacts.relation(me, 20005));
        swipe(-400);
        answer("跳过");
        // A guest's pass is still recorded.
        assertEquals(Integer.valueOf(2), server.contacts.relation(me, 20005));
    }

    @Test
    public void locationOffThenServerDown() throws Exception {
        start(false);
        location(false);
        openDefaultStack();
        // With the provider off the stack shows "turn on location to find people nearby".
        assertTrue(AppHarness.texts(screen()).contains("开启定位后才能发现身边的人"));
        button(screen(), "开启定位");
        Application app = RuntimeEnvironment.getApplication();
        // Its button starts the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        location(true);
        // Pausing and resuming the harness's current controller mimics returning from settings,
        // which makes the stack reload.
        ReflectionHelpers.<org.robolectric.android.controller.ActivityController<?>>getStaticField(AppHarness.class, "current").pause().resume(); // back from the settings
        AppHarness.idle(3000);
        assertTrue(AppHarness.texts(screen()).contains("向右滑动表示喜欢"));
        activity.onBackPressed();
        idleUntilSettled();

        // With the server stopped, the next stack shows "load failed, check network" and a retry
        // button.
        server.stop();
        openMeetingStack("产品设计工作坊");
        AppHarness.idle(5000);
        assertTrue(AppHarness.texts(screen()).containsAll(List.of("加载失败，请检查网络", "重试")));
    }

    @Test
    public void aNewUserWhoPassedAllIsAskedForACard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server = AppHarness.startServer();
        activity = AppHarness.launch().get();
        activity.findViewById(R.id.home_view_sign_up).performClick();
        AppHarness.idle(1000);
        // Dismisses the dialog sign-up opens first.
        ShadowDialog.getLatestDialog().dismiss(); // "upload contacts?"
        ((EditText) AppHarness.shown(screen(), R.id.sign_phone_number_edit)).setText("13900000018");
        AppHarness.shown(screen(), R.id.sign_send_verify_sms).performClick();
        // The code the server issued is read back from its map, since no real SMS is sent.
        AppHarness.waitFor(() -> server.smsCodes.containsKey("13900000018"));
        AppHarness.idle(500);
        ((EditText) AppHarness.shown(screen(), R.id.sign_verify_code_edit)).setText(server.smsCodes.get("13900000018"));
        AppHarness.idle(1500);
        ((EditText) AppHarness.shown(screen(), R.id.sign_passward_edit)).setText("secret18");
        AppHarness.shown(screen(), R.id.sign_submit_btn_wrapper).performClick();
        // Sign-up lands on page 6, the card creation page the last button returns to.
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH && topType() == 6);
        location(true);
        idleUntilSettled();
        ((EditText) screen().findViewById(R.id.create_card_name_edit)).setText("张三");
        // Skipping card creation leaves a user with only a name.
        screen().findViewById(R.id.create_card_skip_btn).performClick(); // the card is made later
        AppHarness.waitFor(() -> topType() == 11 && AppHarness.texts(screen()).stream().anyMatch(t -> t.startsWith("附近有")));
        idleUntilSettled();
        openDefaultStack();
        passGuides();
        int seen = 0;
        while (stack().getTopCard() != null) {
            swipe(-400);
            // Some passes raise a skip confirmation, answered when showing; the count covers every
            // swipe.
            if (ShadowDialog.getLatestDialog().isShowing()) answer("跳过");
            seen++;
        }
        // Six cards were seen: three from each of the two server pages.
        assertEquals(6, seen); // three of each page the server sent
        AppHarness.idle(2000);
        // A user without a card, out of cards, is asked to complete it, and the button goes back
        // to page 6.
        assertTrue(AppHarness.texts(screen()).contains("完善名片后才能看到推荐的人"));
        button(screen(), "完善名片");
        idleUntilSettled();
        assertEquals(6, topType());
    }
}
