/*
 * Before each test, starts the test server and launches the app through AppHarness, and stops the
 * server afterwards. Each test exercises one widget that a library backs: the meeting list's
 * pull-to-refresh, the avatar's image loading, and the share dialog's send intent. Assertions read
 * what the widget exposes: listener counts, layout heights, drawable pixels and started intents.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.meeting.MeetingListListener;
import com.fendavia.meetin.meeting.MeetingListView;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.utils.DialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import al.a_2;
import app.model.Range;
import server.StandInServer;
import testutil.AppHarness;

/** The outside libraries and SDK stand-ins as the app's own widgets use them, in the launched app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibrariesTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        activity = AppHarness.launch().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A pull down the meeting list starts the refresh (onRefreshDown, header shown); showMeetings ends it. */
    @Test
    public void pullDownRefreshesMeetingList() {
        // pulls[0] counts onRefreshDown and pulls[1] counts onRefreshUp, so a downward pull must
        // raise only the first.
        int[] pulls = new int[2];
        MeetingListView list = new MeetingListView(activity);
        list.setMeetingListViewListener(new MeetingListListener() {
            public void onRefreshUp() { pulls[1]++; }
            public void onRefreshDown() { pulls[0]++; }
            public void onMeetingClick(Meeting meeting) { }
        });
        // the pull-to-refresh widget itself: an empty RecyclerView wraps to no height, so no touch would reach it
        ViewGroup refreshable = (ViewGroup) list.getChildAt(0);
        View header = refreshable.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Touch down at y 100, moves to 150 and 500, and release at 500, with x fixed at 240. This
        // is a 400-pixel downward drag, which the assertions require to trigger exactly one
        // onRefreshDown.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            refreshable.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 240, e[1], 0));
        }
        assertEquals(1, pulls[0]);
        assertEquals(0, pulls[1]);
        // A positive height shows that the refresh header is open while the refresh runs.
        assertTrue(header.getLayoutParams().height > 0);
        list.showMeetings(new ArrayList<>());
        // showMeetings ends the refresh, and 100 ms of idle lets the header collapse back to
        // height 0.
        AppHarness.idle(100);
        assertEquals(0, header.getLayoutParams().height);
    }

    /** The avatar view's load goes through the loader that the boot configured and shows the file's pixels. */
    @Test
    public void avatarShowsLocalFile() throws Exception {
        // The 13 by 7 size lets shown recognise the bitmap by its width and lets the test check
        // that its height is unscaled.
        Bitmap picture = Bitmap.createBitmap(13, 7, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AvatarView avatar = new AvatarView(activity);
        avatar.loadImageSized("file://" + file.getPath(), null);
        ImageView view = avatar.getImageView();
        AppHarness.waitFor(() -> shown(view.getDrawable()) != null);
        assertEquals(7, shown(view.getDrawable()).getHeight());
        // Pixel (6, 3) is the middle of the 13 by 7 image.
        assertEquals(Color.RED, shown(view.getDrawable()).getPixel(6, 3));
    }

    private static Bitmap shown(Drawable d) {
        // Returns the bitmap only when it is 13 pixels wide, so a placeholder or any other
        // drawable gives null and keeps waitFor waiting.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 13 ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Once the share info has come, the first channel hands text and url to an ACTION_SEND intent. */
    @Test
    public void shareChannelStartsSendIntent() {
        ShareDialog dialog = DialogHelper.showChatChooserById(activity, "42", null);
        dialog.show();
        // Feeds the share request its reply directly: start carries the url, end the title, and
        // step the body text.
        new ShareUrlRequest(dialog, new ShareInfoCallback(dialog)).onSuccess(null, null,
                new Range().setStart(a_2.a("http://share/42")).setEnd(a_2.a("标题")).setStep(a_2.a("干货正文")));
        // Tag 0 is the view of the first channel.
        dialog.getWindow().getDecorView().findViewWithTag(0).performClick();
        AppHarness.idle(100);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Android's chooser intent carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The sent text is the body, a space, then the url; the title is not part of it.
        assertEquals("干货正文 http://share/42", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
