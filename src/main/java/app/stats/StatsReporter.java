/*
 * Forwards statistics to an analytics layer and errors to the crash reporting library. Events are
 * named by an int sent as its decimal string. The report methods funnel into two calls: one with
 * an optional string map, and one that also carries an integer value. Each builds the map only
 * when key and value are non-empty. Click ids are turned into readable names and reported under
 * one click event, and user ids pass through CryptoUtil.md5Hex before reaching either reporter.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import app.analytics.Analytics;
import app.base.BaseEngine;
import app.util.EventSink;
import app.util2.CryptoUtil;

public class StatsReporter {
	/**
	 * Receives objects from logObject when non-null.
	 */
	private static EventSink logger = null;
	/**
	 * 上报一个事件
	 */
	static public void reportEvent(int event) {
		// With no pair, the event is logged with a null map.
		reportEventWithPair(event, null, null);
	}
	/**
	 * 上报一个有msg的事件
	 */
	static public void reportEventWithMsg(int event, String msg) {
		// An empty or null msg drops the pair and sends a null map.
		reportEventWithPair(event,"msg" , msg);
	}
	static public void reportEventWithPair(int event, String key, String value) {
		// Passing nulls as the second pair keeps it out of the map.
		reportEventWithPairs(event, key, value, null, null);
	}
	/**
	 * The second pair is kept only when the first one is. Example: k1 empty with k2 "a" and v2 "b"
	 * still reports a null map.
	 */
	static public void reportEventWithPairs(int event, String k1, String v1, String k2, String v2) {
		Map<String, String> data = null;
		// TextUtils.isEmpty treats null and "" alike, so either one leaves the map null.
		if (!TextUtils.isEmpty(k1) && !TextUtils.isEmpty(v1)) {
			data = new HashMap<String, String>();
			data.put(k1, v1);
			if (!TextUtils.isEmpty(k2) && !TextUtils.isEmpty(v2))
				data.put(k2, v2);
		}
		reportEventWithMap(event, data);
	}
	static public void reportEventWithMap(int event, Map<String, String> data)  {

		// The event id goes out as decimal text, so 42 becomes "42".
		Analytics.logEvent(BaseEngine.getInstance().getContext(), String.valueOf(event), data);
	}
	/**
	 * 统计耗时，单位毫秒
	 */
	static public void reportEventWithValue(int event, int value) {
		// Called with no pair, so only the integer value travels with the event.
		reportEventWithPairValue(event, null, null, value);
	}
	static public void reportEventWithPairValue(int event, String key, String value, int valueCost) {
		Map<String, String> data = null;
		// Same empty-key rule as reportEventWithPairs.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			data = new HashMap<String, String>();
			data.put(key, value);
		}
		// A null map still carries valueCost.
		reportEventWithMapValue(event, data, valueCost);
	}
	/**
	 * Tracks an event with a value. value is able to store one integer. You may use it to record count, duration, number, etc.
	 */
	static public void reportEventWithMapValue(int event, Map<String, String> data, int value){
		// Every value-carrying report path ends here.
		Analytics.logEventWithValue(BaseEngine.getInstance().getContext(), String.valueOf(event), data, value);
	}
	/**
	 * 用于上报程序主动捕获到的detail异常
	 */
	static public void reportException(Throwable e) {
		// Sends a handled exception to the crash reporter without rethrowing it.
		CrashReport.postCatchedException(e);
	}
	/**
	 * UI交互
	 */
	private final static int CLICK_BTN_SIGN_IN 	= 20000;
	private final static int CLICK_BTN_SIGN_UP 	= 20001;
	private final static int CLICK_BTN_SIGN_LICENSE 	= 20002;
	private final static int CLICK_BTN_SIGN_FORGET_PASSWORD 	= 20003;
	private final static int CLICK_BTN_SKIP_SETTING_FOR_NEW_USER = 20004;
	private final static int CLICK_BTN_NEXT_STEP_FOR_NEW_USER = 20005;
	private final static int CLICK_BTN_FINISH_FOR_NEW_USER = 20006;
	private final static int CLICK_BTN_SKIP_SETTING = 20007;
	private final static int CLICK_BTN_NEXT_STEP = 20008;
	private final static int CLICK_BTN_FINISH = 20009;
	private final static int CLICK_BTN_RECOMMEMD_GUIDE_SHOW_AGAIN = 20010;
	private final static int CLICK_BTN_RECOMMEMD_GUIDE_FINISH = 20011;
	private final static int CLICK_BTN_RECOMMEND_MEETING_LIST = 20012;
	private final static int CLICK_BTN_RECOMMEND_MEETING_TITLE = 20013;
	private final static int CLICK_BTN_RECOMMEND_OTHER_MEETING = 20014;
	private final static int CLICK_BTN_MEETING_DETAIL_SHARE = 20015;
	private final static int CLICK_BTN_PROFILE_USER_GUIDE = 20016;
	private final static int CLICK_BTN_PROFILE_EDIT_CONTACT = 20017;
	private final static int CLICK_BTN_PROFILE_EDIT_WORK_LIST = 20018;
	private final static int CLICK_BTN_PROFILE_EDIT_SCHOOL_LIST = 20019;
	private final static int CLICK_BTN_PROFILE_EDIT_COOPERATION = 20020;
	private final static int CLICK_BTN_CHAT_LIKE_LIST = 20021;
	private final static int CLICK_BTN_PROFILE_EDIT_BASIC = 20022;
	private final static int CLICK_BTN_PROFILE_PRODUCT = 20023;
	private final static int CLICK_BTN_MEETING_LIST_HEADER_NORMAL = 20024;
	private final static int CLICK_BTN_MEETING_LIST_HEADER_NOTICE = 20025;
	private final static int CLICK_BTN_MEETING_LIST_HEADER_NEARBY = 20026;
	private final static int CLICK_BTN_MEETING_DETAIL_JOIN = 20027;
	private final static int CLICK_BTN_MEETING_DETAIL_JOIN_ONLINE = 20028;
	private final static int CLICK_BTN_MEETING_DETAIL_AUDIENCE = 20029;
	private final static int CLICK_BTN_MEETING_DETAIL_TITLEBAR_SHARE = 20030;
	private final static int CLICK_BTN_MEETING_DETAIL_BOTTOM_SHARE = 20031;
	private final static int CLICK_BTN_MEETING_DETAIL_NAV_ICON = 20032;
	private final static int CLICK_BTN_NEXT_AVAILABLE = 20033;

	/**
	 * Returns the fixed name for a known click id, or the id as decimal text for any other, so
	 * unknown clicks are still reported. Example: 20019 gives C_PROFILE_EDIT_EDUCATION_LIST and
	 * 12345 gives "12345".
	 */
	static public String getClickName(int clickId) {
		String clickName = "";
		switch (clickId) {
			case CLICK_BTN_SIGN_IN:
				clickName = "C_SPLASH_SIGN_IN";
				break;
			case CLICK_BTN_SIGN_UP:
				clickName = "C_SPLASH_SIGN_UP";
				break;
			case CLICK_BTN_SIGN_LICENSE:
				clickName = "C_SIGN_LICENSE";
				break;
			case CLICK_BTN_SIGN_FORGET_PASSWORD:
				clickName = "C_SIGN_FORGET_PASSWORD";
				break;
			case CLICK_BTN_SKIP_SETTING_FOR_NEW_USER:
				clickName = "C_CREATE_CARD_SKIP_FOR_NEW_USER";
				break;
			case CLICK_BTN_NEXT_STEP_FOR_NEW_USER:
				clickName = "C_CREATE_CARD_NEXT_STEP_FOR_NEW_USER";
				break;
			case CLICK_BTN_FINISH_FOR_NEW_USER:
				clickName = "C_CREATE_CARD_FINISH_FOR_NEW_USER";
				break;
			case CLICK_BTN_SKIP_SETTING:
				clickName = "C_CREATE_CARD_SKIP";
				break;
			case CLICK_BTN_NEXT_STEP:
				clickName = "C_CREATE_CARD_NEXT_STEP";
				break;
			case CLICK_BTN_FINISH:
				clickName = "C_CREATE_CARD_FINISH";
				break;
			case CLICK_BTN_RECOMMEMD_GUIDE_SHOW_AGAIN:
				clickName = "C_RECOMMEND_GUIDE_CARD_SHOW_AGAIN";
				break;
			case CLICK_BTN_RECOMMEMD_GUIDE_FINISH:
				clickName = "C_RECOMMEND_GUIDE_CARD_FINISH";
				break;
			case CLICK_BTN_RECOMMEND_MEETING_LIST:
				clickName = "C_RECOMMEND_MEETING_LIST";
				break;
			case CLICK_BTN_RECOMMEND_MEETING_TITLE:
				clickName = "C_RECOMMEND_MEETING_TITLE";
				break;
			case CLICK_BTN_RECOMMEND_OTHER_MEETING:
				clickName = "C_RECOMMEND_OTHER_MEETING";
				break;
			case CLICK_BTN_MEETING_DETAIL_SHARE:
				clickName = "C_MEETING_DETAIL_SHARE";
				break;
			case CLICK_BTN_PROFILE_USER_GUIDE:
				clickName = "C_PROFILE_USER_GUIDE";
				break;
			case CLICK_BTN_PROFILE_EDIT_CONTACT:
				clickName = "C_PROFILE_EDIT_CONTACT";
				break;
			case CLICK_BTN_PROFILE_EDIT_WORK_LIST:
				clickName = "C_PROFILE_EDIT_WORK_LIST";
				break;
			case CLICK_BTN_PROFILE_EDIT_SCHOOL_LIST:
				clickName = "C_PROFILE_EDIT_EDUCATION_LIST";
				break;
			case CLICK_BTN_PROFILE_EDIT_COOPERATION:
				clickName = "C_PROFILE_EDIT_COOPERATION";
				break;
			case CLICK_BTN_CHAT_LIKE_LIST:
				clickName = "C_CHAT_LIKE_LIST";
				break;
			case CLICK_BTN_PROFILE_EDIT_BASIC:
				clickName = "C_PROFILE_EDIT_BASIC";
				break;
			case CLICK_BTN_PROFILE_PRODUCT:
				clickName = "C_PROFILE_PRODUCT";
				break;
			case CLICK_BTN_MEETING_LIST_HEADER_NORMAL:
				clickName = "C_MEETING_LIST_HEADER_NORMAL";
				break;
			case CLICK_BTN_MEETING_LIST_HEADER_NOTICE:
				clickName = "C_MEETING_LIST_HEADER_NOTICE";
				break;
			case CLICK_BTN_MEETING_LIST_HEADER_NEARBY:
				clickName = "C_MEETING_LIST_HEADER_NEARBY";
				break;
			case CLICK_BTN_MEETING_DETAIL_JOIN:
				clickName = "C_MEETING_DETAIL_JOIN";
				break;
			case CLICK_BTN_MEETING_DETAIL_JOIN_ONLINE:
				clickName = "C_MEETING_DETAIL_JOIN_ONLINE";
				break;
			case CLICK_BTN_MEETING_DETAIL_AUDIENCE:
				clickName = "C_MEETING_DETAIL_AUDIENCE";
				break;
			case CLICK_BTN_MEETING_DETAIL_TITLEBAR_SHARE:
				clickName = "C_MEETING_DETAIL_TITLEBAR_SHARE";
				break;
			case CLICK_BTN_MEETING_DETAIL_BOTTOM_SHARE:
				clickName = "C_MEETING_DETAIL_BOTTOM_SHARE";
				break;
			case CLICK_BTN_MEETING_DETAIL_NAV_ICON:
				clickName = "C_MEETING_DETAIL_NAV_ICON";
				break;
			case CLICK_BTN_NEXT_AVAILABLE:
				clickName = "C_NEXT_AVAILABLE";
				break;
			default:
				clickName = String.valueOf(clickId);
				break;
		}
		return clickName;
	}
	static public void reportClick(int id){
		// All clicks share one event id; the click name is sent under the clickId key.
		reportEventWithPair(10603, "clickId", getClickName(id));
	}
	/**
	 * 通用返回码判断
	 */
	static public void checkResultCode(int action, int code) {
		switch (code)
		{
			case 10600:
			case 10601:
			case 10602:
				break;
			default:
				String.valueOf(code);
				break;
		}
	}


	/**
	 * Writes the message to the crash reporter's log at warning level, then posts a new exception
	 * whose message is event, so each call yields one caught-exception report.
	 */
	public static void logError(String tag, String message, String event) {
		BuglyLog.w(tag, message);
		reportException(new Exception(event));
	}
	/**
	 * Session and activity calls pass straight to the analytics layer; this one uses the
	 * application context from BaseEngine.
	 */
	public static void startSession() {
		Analytics.startSession(BaseEngine.getInstance().getContext());
	}

	public static void setUserId(String id) {
		// Both reporters get the id after it passes through CryptoUtil.md5Hex rather than the raw
		// id, and each receives the same result.
		Analytics.setUserId(CryptoUtil.md5Hex(id));
		CrashReport.setUserId(CryptoUtil.md5Hex(id));
	}

	public static void flush()
	{
		Analytics.flush();
	}

	public static void activityStart(Activity activity) {
		Analytics.activityStart(activity);
	}

	public static void activityStop(Activity activity) {
		Analytics.activityStop(activity);
	}

	/**
	 * Crash reporting starts with its debug flag false, and analytics debug mode and automatic
	 * tracking are both switched off.
	 */
	public static void init(Application application) {
		CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
		Analytics.setDebug(false);
		Analytics.setAutoTrack(false);
	}

	/**
	 * 输出一个对象供统计工具调试
	 */
	public static void logObject(Object event) {
		// Does nothing while no sink is set.
		if (logger != null) {
			logger.onEvent(event);
		}
	}
}
