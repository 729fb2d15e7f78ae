/*
 * Drives the meetings tab end to end under Robolectric against a StandInServer: the meeting list
 * and its paging, the detail page, joining, speakers, articles, map navigation, dialling, sharing
 * and the create-meeting dialog. Each test calls start first, which fakes location permission, a
 * GPS fix and an installed map package, starts the server, and then enters as a guest or signs in;
 * activity and server are then shared by the helpers. The helpers find views by class or exact
 * text, tap the nearest clickable ancestor, drag the pull-to-refresh list and read the top page's
 * type. Each of these waits with an idle so queued work and server round trips finish before the
 * next assertion.
 */
package com.fendavia.meetin.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.realstuff.RealStuffDetailView;
import com.fendavia.meetin.speaker.SpeakerListView;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.libs.pulltorefresh.PullToRefreshBase;
import com.lorlerex.ui.imageview.RoundCornerImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.base.LocationHelper;
import app.dao.MeetingRecommendManager;
import server.StandInServer;
import testutil.AppHarness;

/** Meetings, speakers, articles and sharing on the first tab, from the splash. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
    /**
     * Assigned in start; tearDown checks for null because start can throw before the server is up.
     */
    private StandInServer server;
    /**
     * The main activity from the last launch or sign-in, read by screen, back and shared; one test
     * replaces it with a relaunch.
     */
    private Activity activity;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // AppHarness.find walks under root with the isInstance test, and type.cast keeps the
        // result typed; a null result passes through the cast.
        return type.cast(AppHarness.find(root, type::isInstance));
    }

    private static int count(View root, Class<?> type) {
        // Counts root itself and recurses into every child, so nested matches all add up; for
        // example, three round avatars inside the audience row give 3.
        int n = type.isInstance(root) ? 1 : 0;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += count(((ViewGroup) root).getChildAt(i), type);
        return n;
    }

    /** The shown view of the top page whose text is exactly text. */
    private View text(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the top page's own view is searched, so text on pages beneath cannot match.
        // findViewsWithText matches substrings without regard to case, which is why the exact
        // comparison below filters the hits.
        AppHarness.topPage().pageConfig.view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Hidden copies are skipped with isShown, and each hit is cast to TextView for the exact
        // text check.
        for (View v : found)
            if (v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        throw new AssertionError("no " + text);
    }

    /** Taps v or the nearest of its parents that takes clicks. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the text to the first view with an OnClickListener, because
        // the text usually sits inside a clickable row.
        v.performClick();
        // 1.5 s of idle lets the page transition and any server round trip complete before the
        // caller asserts.
        AppHarness.idle(1500);
    }

    /** A drag of the pull-to-refresh list, down (refresh) or up (more), after scrolling to that end. */
    private static void pull(View parent, boolean down) {
        PullToRefreshBase<?> list = find(parent, PullToRefreshBase.class);
        RecyclerView rv = (RecyclerView) list.getRefreshableView();
        // The list must sit at the matching end, or the drag would scroll the recycler instead of
        // starting a pull.
        rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
        AppHarness.idle(300);
        long t = SystemClock.uptimeMillis();
        // The drag starts at mid-height and moves 300 px: +300 pulls down to refresh, and -300
        // pulls up to load more.
        float y = list.getHeight() / 2f, dy = down ? 300 : -300;
        // Each row is {action, y offset}: down at y, a move of a quarter of the distance, a move
        // of the full distance, then up at the full offset. All events share one timestamp and the
        // list's horizontal centre.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 4}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], list.getWidth() / 2f, y + e[1], 0));
        AppHarness.idle(2000);
        // The list goes back to the top so later lookups by text see the first rows, such as the
        // header.
        rv.scrollToPosition(0);
        AppHarness.idle(300);
    }

    /** The title bar button of the top page on side (TitleBarButton.SIDE_*). */
    private static View titleButton(View root, int side) {
        // A title bar button is recognised by its TitleBarButton tag rather than its class. Hidden
        // ones are skipped, so the top page's bar wins over the bars of pages beneath.
        if (root.getTag() instanceof TitleBarButton && root.isShown() && ((TitleBarButton) root.getTag()).side == side) return root;
        // Children are visited from last to first, so the most recently added match is returned
        // first.
        if (root instanceof ViewGroup)
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = titleButton(((ViewGroup) root).getChildAt(i), side);
                if (found != null) return found;
            }
        return null;
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private static List<String> dialogTexts() {
        // Texts of the most recently created dialog in AppHarness.texts order; one test compares
        // this list in exact order.
        return AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private int topType() {
        // pageType is the numeric page kind these tests compare, for example 16 for the detail
        // that openMeeting reaches.
        return AppHarness.topPage().getPageId().pageType;
    }

    private void back() {
        activity.onBackPressed();
        AppHarness.idle(1500);
    }

    /**
     * A phone with the map app and a location; then splash -> "have a look" (guest) or sign-in with a phone
     * account the server holds. (LocationHelper keeps whether the map app is there for the sandbox.)
     */
    private void start(boolean guest) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, an enabled GPS provider with a current last fix, and the map
        // package are set up before the server and the app start, as the helper records whether
        // the map app is present.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.3);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(map);
        server = AppHarness.startServer();
        // A guest taps the splash's button and waits for BootState.FINISH. Otherwise
        // AppHarness.signIn logs in with an account the server holds.
        if (guest) {
            activity = AppHarness.launch().get();
            activity.findViewById(R.id.home_splash_have_a_look).performClick();
            AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
        } else {
            activity = AppHarness.signIn(server, "13800000015", "secret15");
        }
        // 2.5 s lets the first tab load its meeting list from the server.
        AppHarness.idle(2500);
    }

    private MeetingDetailPage openMeeting(String topic) {
        tap(text(topic));
        // Tapping a meeting row must open page type 16; the cast below relies on it.
        assertEquals(16, topType());
        return (MeetingDetailPage) AppHarness.topPage();
    }

    @Test
    public void meetingListRefreshesLoadsMoreAndOpensDetailWithItsAudience() throws Exception {
        start(true);
        MeetingListView list = find(screen(), MeetingListView.class);
        // refreshableList wraps a RecyclerView whose row 0 must be the recommendation header
        // holder.
        RecyclerView rv = (RecyclerView) list.refreshableList.getRefreshableView();
        assertTrue(rv.findViewHolderForAdapterPosition(0) instanceof RecommendMeetingHeaderHolder);
        assertTrue(AppHarness.texts(rv).contains("附近有 3 人参加活动"));
        assertTrue(AppHarness.texts(rv).toString(), AppHarness.texts(rv).contains("创业者周五分享会"));
        // Four adapter items on the first load, counting the header row; loading more raises this
        // to 7.
        assertEquals(4, rv.getAdapter().getItemCount());

        pull(list, false);
        assertEquals(7, rv.getAdapter().getItemCount()); // + 2 meetings and the "ended" tip row
        assertTrue(AppHarness.texts(rv).contains("技术架构夜谈"));

        MeetingDetailPage page = openMeeting("创业者周五分享会");
        List<String> texts = AppHarness.texts(page.detailView);
        for (String s : new String[]{"发起人：周航", "王立", "陈静", "更多", "北京市海淀区中关村创业大街12号", "免费", "3人参加", "报名参加"})
            assertTrue(s + " in " + texts, texts.contains(s));
        // At least one text of the form "start ~ end" shows the meeting's date range.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches(".+ ~ .+"))); // the dates
        assertTrue(shadowOf(find(page.detailView.findViewById(R.id.meeting_detail_introduce), WebView.class)).getLastLoadedUrl().matches("http://.*/files/\\d+"));
        View audience = page.detailView.findViewById(R.id.meeting_detail_audience);
        // The audience row shows one round avatar per attendee: 3 for this meeting, matching the
        // attendee count asserted above, and 1 for the second meeting.
        assertEquals(3, count(audience, RoundCornerImageView.class));
        back();
        assertEquals(1, count(openMeeting("产品设计工作坊").detailView.findViewById(R.id.meeting_detail_audience), RoundCornerImageView.class));
    }

    @Test
    public void aSignedInUserJoinsAndOpensASpeaker() throws Exception {
        start(false);
        MeetingDetailPage page = openMeeting("创业者周五分享会");
        // A signed-in user's join goes to the server and shows a success dialog. After it is
        // dismissed, the detail shows the joined state and the count rises from 3 to 4.
        tap(page.detailView.findViewById(R.id.meeting_detail_bottom_join_btn));
        assertTrue(dialogTexts().contains("报名成功"));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(AppHarness.texts(page.detailView).contains("已报名"));
        assertTrue(AppHarness.texts(page.detailView).contains("4人参加"));
        back();
        pull(screen(), true); // the server's count
        assertTrue(AppHarness.texts(screen()).toString().contains("北京市 4人参加"));
        assertTrue(AppHarness.texts(screen()).contains("你有 1 个活动即将开始"));

        openMeeting("创业者周五分享会");
        tap(text("王立"));
        // A speaker's name opens page type 54, whose avatar is drawn with a white border 2 wide.
        assertEquals(54, topType());
        List<String> texts = AppHarness.texts(screen());
        assertTrue(texts.toString(), texts.contains("远山资本 合伙人") && texts.contains("十年早期投资经验，关注企业服务。"));
        RoundCornerImageView avatar = screen().findViewById(R.id.speaker_detail_avatar);
        assertEquals(0xFFFFFFFF, avatar.getBorderColor());
        assertEquals(2, avatar.getBorderWidth());
        tap(text("早期投资人最看重什么"));
        // One of the speaker's articles opens page type 55, the same type the articles tab opens.
        assertEquals(55, topType());

        server.stop(); // the next start shows the meetings kept in the database, before any answer
        activity = AppHarness.launch().get();
        AppHarness.idle(2500);
        assertTrue(AppHarness.texts(screen()).toString(), AppHarness.texts(screen()).contains("创业者周五分享会"));
        // Tab 1 holds the article list, which must also fill from local data while the server is
        // down.
        find(screen(), TabLayout.class).getTabAt(1).select(); // and the articles
        AppHarness.idle(1000);
        assertTrue(AppHarness.texts(find(screen(), SpeakerListView.class)).contains("从单体到微服务的取舍"));
    }

    @Test
    public void aGuestIsSentToSignUpAndRowZeroIsTheHeaderOnlyForTheDefaultMeeting() throws Exception {
        start(true);
        MeetingListAdapter adapter = (MeetingListAdapter) ((RecyclerView) find(screen(), MeetingListView.class).refreshableList.getRefreshableView()).getAdapter();
        // Stored recommendations, without meeting 300000001, are fed straight to the adapter. The
        // test name ties the header to that meeting, so with it gone row 0 must be of view type 0.
        List<com.fendavia.meetin.db.generated.MeetingRecommend> rows = MeetingRecommendManager.getInstance().queryRecommends(10000, null, 20);
        rows.removeIf(r -> r.getMeetingId() == 300000001L);
        adapter.addMeetings(rows);
        AppHarness.idle(300);
        assertEquals(0, adapter.getItemViewType(0));

        MeetingDetailPage page = openMeeting("产品设计工作坊");
        tap(page.detailView.findViewById(R.id.meeting_detail_bottom_join_btn));
        // A guest who taps join is sent to page type 3 instead of joining. A speaker's name and
        // the article list's speaker view do the same.
        assertEquals(3, topType());
        back();
        tap(text("李想"));
        assertEquals(3, topType());
        // The first back leaves page 3, and the second closes the meeting detail, which returns to
        // the tabs.
        back();
        back();
        find(screen(), TabLayout.class).getTabAt(1).select();
        AppHarness.idle(1000);
        tap(find(screen(), SpeakerListView.class).findViewById(R.id.speaker_detail));
        assertEquals(3, topType());
    }

    @Test
    public void detailNavigatesCallsAndShares() throws Exception {
        start(true);
        LocationHelper.getInstance().requestLocationWithCallback(1000L, null, true); // located, as the profile's refresh does
        AppHarness.idle(500);

        MeetingDetailPage page = openMeeting("创业者周五分享会");
        tap(page.detailView.findViewById(R.id.meeting_detail_location));
        // Tapping the location starts navigation in the map package, and the intent's data must
        // carry the meeting's coordinates as its destination.
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().contains("destination=39.983,116.307"));

        // The right button asks before dialling, and confirming starts an ACTION_DIAL intent.
        tap(titleButton(screen(), TitleBarButton.SIDE_RIGHT));
        assertTrue(dialogTexts().contains("是否拨打客服电话？"));
        tap(findText(ShadowDialog.getLatestDialog(), "确定"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        // The rightmost button opens the share sheet, where each target's icon is the first child
        // of its label's parent.
        tap(titleButton(screen(), TitleBarButton.SIDE_RIGHTMOST));
        Dialog share = ShadowDialog.getLatestDialog();
        tap(((ViewGroup) findText(share, "微信好友").getParent()).getChildAt(0));
        // shared skips earlier started intents and unwraps the intent handed to the chooser.
        Intent sent = shared();
        assertEquals("创业者周五分享会", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the meeting summary followed by its link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("五位嘉宾聊聊创业路上的融资、技术、设计与法务。 http://"));
        share.dismiss();

        back(); // a meeting the server has no page for: no share info, the icons stay off
        // Loading more and scrolling to the last row reaches the ended meeting. For it, tapping a
        // share target must start no chooser at all.
        pull(screen(), false);
        RecyclerView rv = find(screen(), RecyclerView.class);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHarness.idle(300);
        openMeeting("年终创业者聚会 已结束");
        tap(titleButton(screen(), TitleBarButton.SIDE_RIGHTMOST));
        tap(((ViewGroup) findText(ShadowDialog.getLatestDialog(), "微信好友").getParent()).getChildAt(0));
        assertNull(shared());
    }

    /** The intent handed to the share chooser (other started activities skipped), or null. */
    private Intent shared() {
        // Drains the started-activity queue in order. Intents before the chooser are consumed, so
        // later reads of that queue no longer see them.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) return i.getParcelableExtra(Intent.EXTRA_INTENT);
        return null;
    }

    private static View findText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the last match in traversal order; with no match, get throws
        // IndexOutOfBoundsException.
        return found.get(found.size() - 1);
    }

    @Test
    public void articlesListOpensTheArticleWhoseBridgeAnswersFromTheAppsData() throws Exception {
        start(true);
        find(screen(), TabLayout.class).getTabAt(1).select();
        AppHarness.idle(1000);
        SpeakerListView list = find(screen(), SpeakerListView.class);
        RecyclerView rv = find(list, RecyclerView.class);
        // The articles tab starts with 3 rows, and pulling up loads 2 more, giving 5.
        assertEquals(3, rv.getAdapter().getItemCount());
        pull(list, false);
        assertEquals(5, rv.getAdapter().getItemCount());

        tap(text("从单体到微服务的取舍"));
        assertEquals(55, topType());
        WebView web = find(find(screen(), RealStuffDetailView.class), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The article page is a server file with the article id a2 as its query.
        assertTrue(url, url.matches("http://.*/files/\\d+\\?id=a2"));
        // Reports the page as fully loaded before the bridge calls are sent.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // JsPromptResult has no public constructor. It is built by reflection around a proxy of
        // its hidden receiver interface, whose methods all return null.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class, ReflectionHelpers.ClassParameter.from(receiver,
                Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, m, args) -> null)));
        // A prompt carries a bridge call as JSON, with a method name and args, here with callback
        // id 0. The app answers by loading a javascript: url that calls the bridge callback with
        // that id and the hot articles as JSON.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "{\"method\":\"getHotRealStuffs\",\"args\":[{\"_cb\":0}]}", "", result);
        AppHarness.idle(300);
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._callback(0,[{"));
        assertTrue(answer, answer.contains("\"title\":\"企业服务的下一个十年\"") && answer.contains("\"speakerName\":\"陈静\"") && answer.contains("?id=a2"));
        // onClickAvatar with the article id opens that article's speaker; for a guest, that means
        // page type 3.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "{\"method\":\"onClickAvatar\",\"args\":[\"a2\"]}", "", result);
        AppHarness.waitFor(() -> topType() == 3); // the article's speaker (10012), for a guest after sign-up
        back();

        tap(titleButton(screen(), TitleBarButton.SIDE_RIGHTMOST));
        Dialog share = ShadowDialog.getLatestDialog();
        tap(((ViewGroup) findText(share, "邮件").getParent()).getChildAt(0));
        Intent sent = shared();
        assertEquals("从单体到微服务的取舍", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The email share's text ends with the article url loaded above.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
    }

    @Test
    public void theTabsLeftButtonShowsTheCreateMeetingDialog() throws Exception {
        start(true);
        tap(titleButton(screen(), TitleBarButton.SIDE_LEFTMOST));
        // The dialog's texts in order: title, message and its only button.
        assertEquals(List.of("发起活动", "发起活动的功能即将上线，敬请期待", "确定"), dialogTexts());
        tap(findText(ShadowDialog.getLatestDialog(), "确定"));
        // Confirming dismisses the dialog, so the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
