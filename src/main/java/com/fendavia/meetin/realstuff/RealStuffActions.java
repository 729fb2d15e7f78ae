/*
 * Answers calls from the article page's script. It lists the cached articles, loads a speaker's
 * articles when an avatar is tapped, and opens page 55 for a tapped article with its url, id and
 * speaker name.
 */
package com.fendavia.meetin.realstuff;

import android.webkit.WebView;

import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.speaker.SpeakerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.util2.Logger;

// Static handlers invoked by the page through the web view bridge.
public class RealStuffActions {
    // Answers the articles the app holds: title, url and speakerName, as onClickHotRealStuff reads them back.
    public static void getHotRealStuffs(WebView view, jsbridge.DataCallback callback) {
        List list = new ArrayList();
        List<RealStuff> stuffs = SpeakerManager.getInstance().getCachedItems();
        // A null cache yields an empty list, which is still sent to the callback.
        for (int i = 0; stuffs != null && i < stuffs.size(); i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("title", stuffs.get(i).getTitle());
            item.put("url", stuffs.get(i).getContent());
            item.put("speakerName", stuffs.get(i).getProfile(false).name);
            list.add(new JSONObject(item));
        }
        try {
            callback.onData(list);
        } catch (jsbridge.DataException e) {
            Logger.error(e);
        }
    }

    /**
     * Loads the articles for this id; RealStuffListCallback then opens the profile of the first
     * article's speaker.
     */
    public static void onClickAvatar(WebView view, String realStuffId) {
        getRealStuffs(realStuffId);
    }

    public static void onClickMeetingName(WebView view, String meetingName) {
    }

    private static void getRealStuffs(final String realStuffId) {
        // The id goes where RealStuffLoader passes lastId, with reload false.
        SpeakerManager.getInstance().loadStuff(10012, false, realStuffId, new RealStuffListCallback());
    }

    public static void onClickHotRealStuff(WebView view, JSONObject jsonObject) {
        String url=jsonObject.optString("url","");
        // For a url such as a?id=42&x=1, the first group is 42; with no id= part, realStuffId
        // stays null.
        Pattern p=Pattern.compile("id=([^&]+)");
        Matcher m=p.matcher(url);
        String speakerName=jsonObject.optString("speakerName","");
        String realStuffId = m.find()?m.group(1):null;
        HashMap<String, Object> map = new HashMap<String, Object>();
            // These keys are the ones RealStuffPage reads. The url is "" rather than null when
            // missing, so the page still opens.
            map.put("BUNDLE_KEY_REAL_STUFF_URL", url);
            map.put("BUNDLE_KEY_REALSTUFF_ID",realStuffId);
            map.put("BUNDLE_KEYREALSTUFF_NAME",speakerName);
            NotificationNavigator.createPage(55, map);
    }
}
