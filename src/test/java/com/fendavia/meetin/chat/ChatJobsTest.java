/*
 * Runs chat features end to end in the launched app. Each test first calls signInAndOpenChatTab,
 * which starts the test server, creates the signed-in account me and a peer, signs me in through
 * the splash screen and opens the chat tab. The peer's side is driven on the server through
 * ChatHandlers and server.contacts. Assertions read the app's views, notifications and badge
 * counts, plus the server's account state such as inbox and readAt. The helpers locate views with
 * AppHarness.find predicates and wait with AppHarness.waitFor, idle or frames.
 */
package com.fendavia.meetin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppHarness.find;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.main.BadgeManager;
import com.fendavia.meetin.main.MainWindow;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import app.model.Envelope2;
import app.model.Event;
import app.model.LabelMessage;
import app.model.PayloadHolder;
import app.photoviewer.PhotoViewerWindow;
import app.util2.BitmapUtils;
import app.util2.CryptoUtil;
import server.Account;
import server.ChatHandlers;
import server.StandInServer;
import testutil.AppHarness;
import testutil.Gallery;

/** Chat jobs from the app's start: the signed-in user and a second account that the server drives. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    StandInServer server;
    Account me, peer;
    Activity activity;
    /**
     * Static, so it counts the tests already run in this class within the JVM. Each sign-in
     * creates 2 * runs filler accounts before me and peer, for example four for the third test, so
     * every test's pair is created after all earlier ones.
     */
    static int runs;

    @After
    public void tearDown() {
        // The finally block stops the server even when finishing the app throws. The null check
        // covers a test that failed before startServer returned.
        try {
            AppHarness.finish();
        } finally {
            if (server != null)
                server.stop();
        }
    }

    void signInAndOpenChatTab() throws Exception {
        signInAndOpenChatTab(() -> {});
    }

    /** Two accounts; early runs with the server up, then the first signs in from the splash and opens the chat tab. */
    void signInAndOpenChatTab(Runnable early) throws Exception {
        server = AppHarness.startServer();
        // new uins in each test: the app's database helper keeps the files of the sandbox's first test
        for (int i = 0; i < 2 * runs; i++)
            server.newAccount(null, null, null);
        runs++;
        // me's stored password is the MD5 hex of secret1, which is the password later typed into
        // the sign-in form. peer has none and never signs in.
        me = server.newAccount("13800000001", "+86", CryptoUtil.md5Hex("secret1"));
        peer = server.newAccount("13800000002", "+86", null);
        peer.profile.setName("韩梅梅");
        // Runs after both accounts exist but before the app launches, so anything it sends waits
        // on the server until me signs in.
        early.run();
        activity = AppHarness.launch().get();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.home_view_sign_in).performClick();
        AppHarness.idle(500);
        AppHarness.submitSignIn(root, me.phone, "secret1");
        AppHarness.waitFor(() -> AppHarness.topPage() instanceof MainWindow);
        // The chat tab is the ImageView whose drawable came from R.drawable.tab_chat_icon; tap
        // then climbs to its clickable parent.
        tap(find(root, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.tab_chat_icon));
        AppHarness.idle(500);
    }

    /** Taps v, or its nearest clickable ancestor, as a finger on it would. */
    static void tap(View v) {
        // Requires v or one of its ancestors to be clickable. Otherwise the climb reaches a parent
        // that is not a View, or null, and throws.
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
    }

    static String text(View v) {
        // Non-text views give the empty string, so comparing a button label with text(v) simply
        // fails for them.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    ListView groupList() {
        return (ListView) find(activity.getWindow().getDecorView(), v -> v instanceof ListView
                && ((ListView) v).getAdapter() instanceof ChatGroupListAdapter);
    }

    /** The conversation row that shows text (a part of one of its texts). */
    View row(String text) {
        // Uses contains over all texts in the row, so a short text also matches a row whose
        // message merely includes it.
        return find(groupList(), v -> v instanceof ChatGroupListItemView && AppHarness.texts(v).toString().contains(text));
    }

    /** The peer sends text; waits until the conversation list shows it. */
    void receive(String text) {
        ChatHandlers.sendText(server, peer.uin, me.uin, text);
        // Waits on the texts of the whole list, so it returns as soon as any row shows the
        // message.
        AppHarness.waitFor(() -> AppHarness.texts(groupList()).contains(text));
    }

    /** Taps the conversation row that shows text; returns the chat page it opens. */
    ChatWindow openRow(String text) {
        tap(row(text));
        AppHarness.waitFor(() -> AppHarness.topPage() instanceof ChatWindow);
        // Extra idle after the page reaches the top lets pending work settle before the caller
        // reads the message list.
        AppHarness.idle(500);
        return (ChatWindow) AppHarness.topPage();
    }

    static ListView messages(ChatWindow w) {
        return (ListView) w.conversationView.findViewById(R.id.chat_conversation_listview);
    }

    static void send(ChatWindow w, String text) {
        w.conversationView.inputBar.inputEditText.setText(text);
        w.conversationView.inputBar.sendButton.performClick();
    }

    /** The texts the server holds for a, in order. */
    static List<String> inboxTexts(Account a) {
        List<String> out = new ArrayList<>();
        // Only envelopes whose primary type is 1 are read as texts, with their label parsed from
        // the secondary data. Envelopes of any other type are skipped.
        for (Envelope2 m : a.inbox)
            if (m.getPrimary().getType() == 1)
                out.add(LabelMessage.parseFrom(m.getSecondary().getData().getBytes()).getLabel());
        return out;
    }

    /** The visibility of the failed marker of the sent message that shows text (GONE while it is not listed). */
    static int failedMarker(ChatWindow w, String text) {
        View item = find(messages(w), v -> v instanceof ChatConversationSendItemView && AppHarness.texts(v).contains(text));
        // Returns GONE when no sent item shows the text, so INVISIBLE means the item is listed
        // with its marker hidden, not that it is missing.
        return item == null ? View.GONE : item.findViewById(R.id.chat_conversation_status_failed).getVisibility();
    }

    /** The stored send status (0 sending, 1 sent, 2 failed) of the listed message that says text. */
    static Integer sendStatus(ChatWindow w, String text) {
        // Returns the status of the first Conversation whose content equals text, skipping adapter
        // items that are not Conversations. Returns null when nothing matches.
        for (int i = 0; i < messages(w).getAdapter().getCount(); i++)
            if (messages(w).getAdapter().getItem(i) instanceof Conversation
                    && text.equals(((Conversation) messages(w).getAdapter().getItem(i)).getContentText()))
                return ((Conversation) messages(w).getAdapter().getItem(i)).getSendStatus();
        return null;
    }

    /** Long-presses the bubble that shows text and taps the popup's button. */
    void popup(ChatWindow w, String text, String button) {
        // Long-presses the content frame rather than the whole item, then looks for the button in
        // the most recently shown popup window.
        find(messages(w), v -> v.getId() == R.id.chat_conversation_content_frame && AppHarness.texts(v).contains(text)).performLongClick();
        tap(find(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), v -> button.equals(text(v))));
    }

    /** The texts of the notifications shown. */
    String notices() {
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            out.add(String.valueOf(n.tickerText));
        // The list's toString gives [] when no notification is shown, which one test compares
        // against directly.
        return out.toString();
    }

    /** Presses back once page animations have settled; waits for page to be on top (null: the main screen). */
    void back(BasePage page) {
        AppHarness.frames(activity.getWindow().getDecorView(), 500);
        activity.onBackPressed();
        AppHarness.waitFor(() -> page != null ? AppHarness.topPage() == page : AppHarness.topPage() instanceof MainWindow);
        AppHarness.frames(activity.getWindow().getDecorView(), 500);
    }

    @Test
    public void receivedMessageShowsInListAndWindow() throws Exception {
        signInAndOpenChatTab();
        // Badge key 3 is read before the message arrives, so later checks compare with this count
        // rather than assuming zero.
        int unread = BadgeManager.getInstance().getCount(3);
        String avatar = server.storeFile(new byte[]{1});
        // The stored file's path becomes the peer's description, and the row's avatar must then
        // report it as its path.
        peer.profile.setDescription(avatar);
        receive("你好，我是韩梅梅");
        // The row must show the sender's name and an unread count of 1.
        AppHarness.waitFor(() -> AppHarness.texts(row("你好，我是韩梅梅")).containsAll(Arrays.asList("韩梅梅", "1")));
        assertEquals(avatar, ((AvatarView) row("你好，我是韩梅梅").findViewById(R.id.chat_group_item_head)).getPath());
        assertEquals(unread + 1, BadgeManager.getInstance().getCount(3));
        AppHarness.waitFor(() -> notices().contains("你好，我是韩梅梅"));
        ChatWindow w = openRow("你好，我是韩梅梅");
        assertTrue(AppHarness.texts(messages(w)).contains("你好，我是韩梅梅"));
        // Opening the chat must report the read to the server, which records it in me.readAt for
        // this group. The badge then returns to its earlier count.
        AppHarness.waitFor(() -> me.readAt.containsKey(w.group.getGroupId()));
        assertEquals(unread, BadgeManager.getInstance().getCount(3));
        ChatHandlers.sendText(server, peer.uin, me.uin, "你在看吗");
        AppHarness.waitFor(() -> AppHarness.texts(messages(w)).contains("你在看吗"));
        // A message that arrives in the open chat is shown, but after three seconds there is still
        // no notification for it.
        AppHarness.idle(3000);
        assertFalse(notices().contains("你在看吗"));
    }

    @Test
    public void messageSentWhileOfflineArrivesAfterSignIn() throws Exception {
        signInAndOpenChatTab(() -> ChatHandlers.sendText(server, peer.uin, me.uin, "上线后看"));
        AppHarness.waitFor(() -> AppHarness.texts(groupList()).contains("上线后看"));
    }

    @Test
    public void longChatOpensAtTheNewestMessageAndOlderOnesLoadAtTheTop() throws Exception {
        signInAndOpenChatTab();
        for (int i = 1; i <= 25; i++)
            ChatHandlers.sendText(server, peer.uin, me.uin, "消息" + i);
        AppHarness.waitFor(() -> AppHarness.texts(groupList()).contains("消息25"));
        ChatWindow w = openRow("消息25");
        // Of 25 messages only the newest 20 load at first, and the list starts at the bottom, with
        // last visible position 19.
        assertEquals("no older page before scrolling", 20, messages(w).getAdapter().getCount());
        assertEquals(19, messages(w).getLastVisiblePosition());
        assertTrue(AppHarness.texts(messages(w)).contains("消息25"));
        // Scrolling to the top loads the older five, so the count reaches 25 with 消息1 first.
        messages(w).setSelection(0);
        AppHarness.frames(activity.getWindow().getDecorView(), 500);
        assertEquals(25, messages(w).getAdapter().getCount());
        assertEquals("消息1", ((Conversation) messages(w).getAdapter().getItem(0)).getContentText());
    }

    @Test
    public void sentTextReachesPeerAndFailedSendIsResent() throws Exception {
        signInAndOpenChatTab();
        receive("在吗");
        ChatWindow w = openRow("在吗");
        send(w, "在的");
        AppHarness.waitFor(() -> inboxTexts(peer).contains("在的"));
        AppHarness.idle(500);
        // Once the peer has the message, the sent item is listed with its failed marker hidden,
        // its status becomes 1, and the input box is empty.
        assertEquals(View.INVISIBLE, failedMarker(w, "在的"));
        AppHarness.waitFor(() -> Integer.valueOf(1).equals(sendStatus(w, "在的")));
        assertEquals("", w.conversationView.getInputText());

        StandInServer old = server;
        // With the server stopped, the next send fails and its failed marker becomes visible.
        old.stop();
        send(w, "网断了");
        AppHarness.waitFor(() -> failedMarker(w, "网断了") == View.VISIBLE);
        server = AppHarness.startServer();
        // putAll copies the Account references, so me and peer stay the same objects and
        // peer.inbox sees what the new server delivers.
        server.accounts.putAll(old.accounts);
        AppHarness.waitFor(() -> {
            // On each round, taps the failed marker if it is still visible, then idles one second.
            // This repeats until the peer's inbox holds the text.
            if (failedMarker(w, "网断了") == View.VISIBLE)
                find(messages(w), v -> v.getId() == R.id.chat_conversation_status_failed).performClick();
            AppHarness.idle(1000);
            return inboxTexts(peer).contains("网断了");
        });
        AppHarness.idle(500);
        assertEquals(View.INVISIBLE, failedMarker(w, "网断了"));
        AppHarness.waitFor(() -> Integer.valueOf(1).equals(sendStatus(w, "网断了")));
    }

    /** A PNG of random pixels (hardly compressible) in the app's files; the picker leaves out paths with "cache". */
    private File noisePng(String name, int width, int height, long seed) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same noise on every run. Random pixels compress poorly, so 300 by
        // 150 pixels (135000 raw bytes) still produce a file larger than 32768 bytes.
        Random r = new Random(seed);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                img.setRGB(x, y, r.nextInt());
        File file = new File(activity.getFilesDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    @Test
    public void imageKeepsItsWidthAndHeightAndOpensInTheViewer() throws Exception {
        signInAndOpenChatTab();
        receive("发张照片");
        ChatWindow w = openRow("发张照片");
        File file = noisePng("wide.png", 300, 150, 1);
        assertTrue("more than one upload segment", file.length() > 32768);
        Gallery.path = file.getPath();
        // The picker reads Gallery's path through the provider registered under the media
        // authority, and it needs the storage permissions granted on the next line.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        w.conversationView.inputBar.photoIcon.performClick();
        AppHarness.frames(activity.getWindow().getDecorView(), 1000);
        RecyclerView grid = (RecyclerView) find(w.conversationView.inputBar, v -> v instanceof RecyclerView);
        View cell = grid.getChildAt(1); // after the camera tile
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, 5 pixels inside the cell's corner, act as a finger
        // tap on the grid.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cell.getLeft() + 5, cell.getTop() + 5, 0));
        AppHarness.idle(500);
        // The picker's own send button: the view labelled R.string.send that is not the input
        // bar's text send button.
        tap(find(w.conversationView.inputBar, v -> activity.getString(R.string.send).equals(text(v)) && v != w.conversationView.inputBar.sendButton));
        AppHarness.waitFor(() -> peer.inbox.size() > 0);
        Event sent = PayloadHolder.parseFrom(peer.inbox.get(0).getSecondary().getData().getBytes()).getPayload();
        assertEquals(300, sent.getMsgType());
        // The image's width and height travel as msgType 300 and subType 150.
        assertEquals(150, sent.getSubType());
        AppHarness.idle(1000);
        ViewGroup.LayoutParams lp = ((ChatImageItemView) find(messages(w), v -> v instanceof ChatImageItemView)).getImageView().getLayoutParams();
        // The bubble keeps the 2:1 ratio of the 300 by 150 image.
        assertEquals(lp.width, 2 * lp.height);
        // The peer sends back an image using the reference the app uploaded. The loop taps that
        // item once it reaches currentState 4, until the photo viewer is on top.
        ChatHandlers.sendImage(server, peer.uin, me.uin, sent.getText(), 300, 150);
        AppHarness.waitFor(() -> {
            View got = find(messages(w), v -> v instanceof ChatImageItemView && ((ChatImageItemView) v).currentState == 4);
            if (got != null)
                tap(((ChatImageItemView) got).getImageView());
            return AppHarness.topPage() instanceof PhotoViewerWindow;
        });
        back(w);
    }

    @Test
    public void turnedPhotoSentWhileAnotherUploadsIsSentOnce() throws Exception {
        signInAndOpenChatTab();
        receive("发两张");
        ChatWindow w = openRow("发两张");
        File plain = noisePng("plain.png", 1200, 1200, 2); // many upload segments: still uploading when the turned one is sent
        File turned = new File(activity.getFilesDir(), "turned.jpg");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpg", turned);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // EXIF orientation 6, which readExifRotation must report as 90 degrees.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        assertEquals(90, BitmapUtils.readExifRotation(turned.getPath()));
        ChatManager.getInstance().sendImage(w.group, plain); // as the photo picker's send does
        ChatManager.getInstance().sendImage(w.group, turned);
        AppHarness.waitFor(() -> peer.inbox.size() >= 2);
        AppHarness.idle(3000);
        // After three more seconds of idle, exactly two images have arrived, so the turned photo
        // was not sent twice.
        assertEquals("images the peer got", 2, peer.inbox.size());
    }

    @Test
    public void copyAndDeleteFromThePopupKeepTheSummary() throws Exception {
        signInAndOpenChatTab();
        ChatHandlers.sendText(server, peer.uin, me.uin, "第一句");
        receive("第二句");
        ChatWindow w = openRow("第二句");
        // Copy puts the first message's text on the clipboard; delete then removes the second,
        // newest message.
        popup(w, "第一句", "复制");
        assertEquals("第一句", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        popup(w, "第二句", "删除");
        AppHarness.waitFor(() -> !AppHarness.texts(messages(w)).contains("第二句"));
        back(null);
        // With the newest message deleted, the row's summary falls back to the first message.
        assertTrue(AppHarness.texts(groupList()).contains("第一句"));
    }

    @Test
    public void draftIsSavedAndPutBack() throws Exception {
        signInAndOpenChatTab();
        receive("晚上有空吗");
        // The text is typed but not sent, so leaving the chat stores it as a draft.
        openRow("晚上有空吗").conversationView.inputBar.inputEditText.setText("我想想");
        back(null);
        assertTrue(AppHarness.texts(groupList()).contains("[草稿]我想想"));
        // The row is found by the draft text, which its summary now shows, and reopening the chat
        // puts that text back into the input box.
        assertEquals("我想想", openRow("我想想").conversationView.getInputText());
    }

    @Test
    public void supportChatOpensFromSettingsAndIsAnswered() throws Exception {
        signInAndOpenChatTab();
        // Opens page type 36 directly; its feedback entry is tapped next, and the chat it leads to
        // has page type 35.
        NotificationNavigator.createPage(36);
        AppHarness.idle(500);
        tap(find(activity.getWindow().getDecorView(), v -> activity.getString(R.string.setting_feedback).equals(text(v))));
        AppHarness.waitFor(() -> AppHarness.topPage() instanceof ChatWindow);
        ChatWindow w = (ChatWindow) AppHarness.topPage();
        assertEquals(35, w.getPageId().pageType);
        send(w, "怎么改名片");
        AppHarness.waitFor(() -> AppHarness.texts(messages(w)).contains("已收到：怎么改名片"));
        // Ten seconds of idle after the server's reply, and still no notification of any kind.
        AppHarness.idle(10000);
        assertEquals("no notice for the open chat", "[]", notices());
    }

    @Test
    public void listRowActionsGuideAndContactsButton() throws Exception {
        signInAndOpenChatTab();
        receive("长按我");
        // Relations are set in both directions, after which the app must report the peer as liked.
        server.contacts.relate(me.uin, peer.uin, 0, 1);
        server.contacts.relate(peer.uin, me.uin, 0, 1);
        AppHarness.waitFor(() -> com.fendavia.meetin.contact.ContactManager.getInstance().isLiked(String.valueOf(peer.uin)));
        row("长按我").performLongClick();
        AppHarness.idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        // Long-pressing the row offers report, unmatch and add-to-blacklist.
        assertTrue(AppHarness.texts(d.getWindow().getDecorView()).containsAll(Arrays.asList(
                activity.getString(R.string.report), activity.getString(R.string.profile_unmatch), activity.getString(R.string.profile_add_to_blacklist))));
        d.dismiss();
        // Tapping the guide item's image removes the guide text from the list.
        tap(find(find(groupList(), v -> v instanceof ChatGroupGuideItem), v -> v instanceof ImageView));
        AppHarness.idle(300);
        assertFalse(AppHarness.texts(groupList()).contains(activity.getString(R.string.group_guide_item_text)));
        // The title bar's right button, neither left nor center, opens page type 49.
        tap(find(activity.getWindow().getDecorView(), v -> v.getTag() instanceof TitleBarButton
                && !((TitleBarButton) v.getTag()).isLeft() && !((TitleBarButton) v.getTag()).isCenter()));
        AppHarness.waitFor(() -> AppHarness.topPage().getPageId().pageType == 49);
        back(null);
    }

    @Test
    public void unmatchedPeerGetsTheDeleteButtonAndTheRowDeletes() throws Exception {
        signInAndOpenChatTab();
        receive("不聊了");
        // A relation from the peer's side only, after which the app marks the peer with the
        // special status.
        server.contacts.relate(peer.uin, me.uin, 0, 11);
        AppHarness.waitFor(() -> app.dao.ContactManager.getInstance().isSpecialStatus(String.valueOf(peer.uin)));
        ChatWindow.openChat(String.valueOf(peer.uin));
        AppHarness.waitFor(() -> AppHarness.topPage() instanceof ChatWindow);
        ChatWindow w = (ChatWindow) AppHarness.topPage();
        // For such a peer the chat hides the input bar and shows the delete button instead.
        assertEquals(View.GONE, w.conversationView.inputBar.getVisibility());
        assertEquals(View.VISIBLE, w.conversationView.findViewById(R.id.chat_delete_conversation).getVisibility());
        back(null);
        tap(row("不聊了"));
        // Tapping the row now opens a confirmation dialog, and OK deletes the conversation from
        // the list.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> activity.getString(R.string.ok).equals(text(v))));
        AppHarness.idle(500);
        assertFalse(AppHarness.texts(groupList()).contains("不聊了"));
    }
}
