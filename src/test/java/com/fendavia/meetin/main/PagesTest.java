/*
 * Checks that the app's page factory builds and shows pages of several areas on top of the
 * launched app, and that two shared widgets show only their current data. The first test boots the
 * app as a guest through the splash and waits for BootState.FINISH. It then asks
 * NotificationNavigator.createPage for three page types in turn, and push checks each page's class
 * and that it became the top page. The second test builds the widgets directly on the Robolectric
 * application context, with no server.
 */
package com.fendavia.meetin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fendavia.meetin.R;
import com.fendavia.meetin.chat.ChatWindow;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.login.LoginPage;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.profile.ProfilePage;
import com.fendavia.meetin.ui.listview.ItemListAdapter;
import com.fendavia.meetin.ui.listview.LinearLayoutForListView;
import com.lorlerex.ui.widget.CycleViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dao.GroupManager;
import server.StandInServer;
import testutil.AppHarness;
import user.UserManager;

/** One page of each area, built through the page map on the stack of the launched app, and two shared widgets. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Assigned only by the first test and still null in the second, which is why tearDown checks
     * before stopping it.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        AppHarness.finish();
        if (server != null) server.stop();
    }

    @Test
    public void signInChatAndProfilePagesOpen() throws Exception {
        server = AppHarness.startServer();
        AppHarness.launch().get().findViewById(R.id.home_splash_have_a_look).performClick();
        // The pages pushed below need the app fully booted, and the extra idle lets the main
        // screen settle before the first push.
        AppHarness.waitFor(() -> AppHarness.state() == BootState.FINISH);
        AppHarness.idle(1000);
        String me = UserManager.getInstance().getUin();
        Group group = new Group();
        // The chat group's id is built from the current user's uin and the peer id "10099" with
        // the same key function GroupManager uses for sessions, so the chat window gets a session
        // of this user.
        group.setGroupId(GroupManager.buildSessionKey(me, "10099"));
        group.setName("10099");
        push(LoginPage.class, NotificationNavigator.createPage(2));
        push(ChatWindow.class, NotificationNavigator.createPage(34, "BUNDLE_KEY_GROUP", group));
        push(ProfilePage.class, NotificationNavigator.createPage(20, "BUNDLE_KEY_UIN", me));
    }

    private static void push(Class<?> type, BasePage page) {
        // createPage has already pushed the page. The idle lets the push land before topPage is
        // read, and assertSame demands the very instance createPage returned, not an equal one.
        assertTrue(type.isInstance(page));
        AppHarness.idle(1000);
        assertSame(page, AppHarness.topPage());
    }
    @Test
    public void theCyclePagerAndTheListLayoutShowOnlyTheirData() {
        Context context = RuntimeEnvironment.getApplication();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            views.add(new View(context));
        }
        CycleViewPager pager = new CycleViewPager(context);
        // Ten views with start index 3, so the pager must report item 3 as current rather than the
        // first view.
        pager.setViews(views, views.size(), 3);
        assertEquals(3, pager.getCurrentItem());

        LinearLayoutForListView list = new LinearLayoutForListView(context);
        list.setAdapter(rows(context, "a", "b"));
        // A second adapter must replace the first adapter's rows: one child for "c", not the three
        // of both calls.
        list.setAdapter(rows(context, "c"));
        assertEquals(1, list.getChildCount());
    }

    private static ItemListAdapter<String> rows(Context context, String... items) {
        return new ItemListAdapter<String>(context, Arrays.asList(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Plain empty views are enough because only the child count is checked.
                return new View(context);
            }
        };
    }
}
