/*
 * Tests the per-user database load. setUp boots the engine and build info, signIn sets the uin and
 * clears UserManager's session, load runs the helper's task and records its error, and tearDown
 * shuts the helper down. One test checks the rows seeded into a new user's database. The other
 * checks that a user switch closes the first database and opens a second, separately seeded one.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.dao.ContactManager;
import app.dao.ConversationManager;
import app.dao.GroupManager;
import app.dao.MeetingManager;
import app.dao.MeetingRecommendManager;
import app.dao.UserProfileHelper;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Group;
import com.lorlerex.settings.PublicSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import user.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDatabaseHelperTest {

    /**
     * Starts non-null, so assertNull fails both when the load callback never ran and when it
     * reports an error.
     */
    private String loadError = "not run";

    @Before
    public void setUp() {
        BaseEngine.createInstance(RuntimeEnvironment.getApplication());
        PublicSettings.getInstance().loadBuildInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DatabaseHelper.getInstance().shutdown();
    }

    /** The uin the provider holds becomes UserManager's current user, as after a login. */
    static void signIn(String uin) {
        PublicSettings.getInstance().setUin(uin);
        UserManager.getInstance().clearSession();
    }

    /** The "UserDBHelper" boot task, as SequenceLoader runs it. */
    private void load() {
        DatabaseHelper.getInstance().execute(new LoadCallback() {
            @Override
            public void onFinish(String error) {
                loadError = error;
            }
        });
    }

    @Test
    public void opensTheUsersDatabaseWithTheSeededRows() {
        signIn("123456");
        load();

        assertNull(loadError);
        // The database file is named after the uin, so uin 123456 gives 123456.db.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("123456.db").exists());
        // A new database contains profile 100000, contact 100000 in state 10, a feedback group
        // whose icon and latest message hold the default title string, meeting 300000001, and its
        // recommends under 10000 and 10001.
        assertNotNull(UserProfileHelper.getInstance().loadProfile("100000"));
        assertEquals(10, (int) ContactManager.getInstance().findContact("100000").getState());
        Group feedback = GroupManager.getInstance().getGroupById(GroupManager.buildSessionKey("123456", "100000"));
        String title = RuntimeEnvironment.getApplication().getString(R.string.group_feedback_group_default_title);
        assertEquals(title, feedback.getIcon());
        assertEquals(title, ConversationManager.getInstance().findLatestByTarget(feedback.getGroupId()).getContentText());
        assertNotNull(MeetingManager.getInstance().getMeetingById(300000001L));
        assertNotNull(MeetingRecommendManager.getInstance().findRecommend(10000, 300000001L));
        assertNotNull(MeetingRecommendManager.getInstance().findRecommend(10001, 300000001L));
    }

    @Test
    public void switchingUserClosesOneDatabaseAndOpensTheOther() {
        signIn("111111");
        load();
        // Changes the first user's contact to state 20, so the later read can tell the two
        // databases apart.
        ContactManager.getInstance().updateContactStatus("100000", 20);
        SQLiteDatabase first = DatabaseHelper.getInstance().getDaoSession().getDatabase();

        signIn("222222");
        UserManager.getInstance().notifyUserSwitch(true, "222222", null);

        assertFalse(first.isOpen());
        assertEquals("222222", DatabaseHelper.getInstance().userUin);
        // State 10 again shows that the second user got a freshly seeded database, not the first
        // user's changed row.
        assertEquals(10, (int) ContactManager.getInstance().findContact("100000").getState());
    }
}
