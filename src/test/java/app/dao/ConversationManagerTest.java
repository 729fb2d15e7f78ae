/*
 * Round-trips an image message through a user's database. The test boots the engine, signs in as
 * uin 123456 and runs the database load. It then stores a message in the group keyed by 123456 and
 * 100000, starts a new session, and reads the message back to compare each stored field.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.database.DatabaseHelper;

import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Group;
import com.lorlerex.settings.PublicSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import user.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationManagerTest {

    @After
    public void tearDown() {
        // Runs after each test, so the database helper is shut down even when an assertion fails.
        DatabaseHelper.getInstance().shutdown();
    }

    /** An image message as ChatManager stores it and its upload callback completes it. */
    @Test
    public void savedImageMessageReadsBackWithTextTypeAndSize() {
        BaseEngine.createInstance(RuntimeEnvironment.getApplication());
        PublicSettings.getInstance().loadBuildInfo(RuntimeEnvironment.getApplication());
        PublicSettings.getInstance().setUin("123456");
        UserManager.getInstance().clearSession();
        DatabaseHelper.getInstance().execute(new LoadCallback() {
            @Override
            public void onFinish(String error) {
            }
        });
        // The group key is built from the signed-in uin and 100000, the same pair that
        // UserDatabaseHelperTest finds seeded as the feedback group.
        Group group = GroupManager.getInstance().getGroupById(GroupManager.buildSessionKey("123456", "100000"));

        Conversation sent = ConversationManager.getInstance().createConversation(group, "/sdcard/DCIM/a.jpg", 0, 0);
        sent.setContentText("http://127.0.0.1/a.jpg");
        sent.setSubType(480);
        sent.setMsgType(640);
        // The assertions depend on this progress step of 100: afterwards the read-back message has
        // flag bits 100 and read state 2.
        ConversationManager.getInstance().updateProgress(sent, 100);
        // A new session, so the message comes from the file and not from the session's cache.
        DatabaseHelper.getInstance().reset();

        List<Conversation> list = ConversationManager.getInstance().getConversations(group.getGroupId(), -1, 20);
        // The test treats the last element of the returned list as the message it just stored.
        Conversation read = list.get(list.size() - 1);
        assertEquals(sent.getSenderUin(), read.getSenderUin());
        assertEquals("http://127.0.0.1/a.jpg", read.getContentText());
        assertEquals(2, (int) read.getReadState());
        assertEquals(640, (int) read.getMsgType());
        assertEquals(480, (int) read.getSubType());
        assertEquals(100, (int) read.getFlagBits());
    }
}
