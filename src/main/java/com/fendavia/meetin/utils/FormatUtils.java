/*
 * Static helpers that turn raw values into display text for meetings, chats and profiles, and that
 * check phone numbers, emails and URLs. Date patterns come from string resources and are built
 * lazily into static SimpleDateFormat fields on first use, then reused on later calls.
 * formatConversationTime and formatConversationDateTime share todayFormat and weekFormat, so
 * whichever runs first fixes the 12- or 24-hour pattern for both. Meeting helpers return default
 * resource text when data is missing, and formatCount gives counts k/M/G suffixes.
 */
package com.fendavia.meetin.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.profile.Profile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.ResourceHelper;

import app.model.BytesIntMessage;

import al.a_2;

public class FormatUtils {
    /**
     * Each format field stays null until its first caller builds it from a resource pattern. It is
     * then kept for the life of the process, so a later locale or resource change does not reach
     * it.
     */
    private static SimpleDateFormat monthFormat = null;
    private static SimpleDateFormat todayFormat = null;
    private static SimpleDateFormat weekFormat = null;
    private static SimpleDateFormat groupFormat = null;
    private static SimpleDateFormat conversationFormat = null;
    private static SimpleDateFormat hourKeyFormat = null;
    private static SimpleDateFormat meetingItemFormat = null;
    private static SimpleDateFormat meetingDetailFormat = null;

    @SuppressLint("SimpleDateFormat")
	public static String formatMonth(long date) {
		if (monthFormat == null) {
			monthFormat = new SimpleDateFormat(ResourceHelper.getString(R.string.format_date_conversation_month));
		}
		return monthFormat.format(new Date(date));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatConversationTime(long date) {
    	// The system 12/24-hour setting is read only when todayFormat is first built. The result
    	// is cached and also used by formatConversationDateTime.
    	if (todayFormat == null) {
    		int format = R.string.format_date_conversation_today_12;
    		if (android.text.format.DateFormat.is24HourFormat(MainActivityManager.getInstance().getContext())) {
    			format = R.string.format_date_conversation_today_24;
    		}
    		todayFormat = new SimpleDateFormat(ResourceHelper.getString(format));
    	}
    	if (weekFormat == null) {
			weekFormat = new SimpleDateFormat(ResourceHelper.getString(R.string.format_date_conversation_toweek));
		}
    	if (groupFormat == null) {
			groupFormat = new SimpleDateFormat(ResourceHelper.getString(R.string.format_date_group));
		}
    	Calendar call = Calendar.getInstance();
    	call.setTimeInMillis(date);
    	Calendar cnow = Calendar.getInstance();
    	// Cases are tried in order: today, yesterday, the same Monday-start week, then the group
    	// pattern. The yesterday test needs both dates in the same year, so the last day of a year
    	// seen on the first day of the next skips it and falls to the week check.
    	if (call.get(Calendar.YEAR) == cnow.get(Calendar.YEAR)
    			&& call.get(Calendar.DAY_OF_YEAR) == cnow.get(Calendar.DAY_OF_YEAR)) {
    	     return todayFormat.format(new Date(date));
    	} else if (call.get(Calendar.YEAR) == cnow.get(Calendar.YEAR)
     			&& call.get(Calendar.DAY_OF_YEAR) == (cnow.get(Calendar.DAY_OF_YEAR) - 1)) {
    		 return ResourceHelper.getString(R.string.chat_conversation_item_date_yesterday);
    	} else if (isSameWeek(call, cnow)) {
    		return weekFormat.format(new Date(date));
    	} else {
    		return groupFormat.format(new Date(date));
    	}
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatConversationDateTime(long date) {
    	if (todayFormat == null) {
    		int format = R.string.format_date_conversation_today_12;
    		if (android.text.format.DateFormat.is24HourFormat(MainActivityManager.getInstance().getContext())) {
    			format = R.string.format_date_conversation_today_24;
    		}
    		todayFormat = new SimpleDateFormat(ResourceHelper.getString(format));
    	}
    	if (weekFormat == null) {
			weekFormat = new SimpleDateFormat(ResourceHelper.getString(R.string.format_date_conversation_toweek));
		}
    	if (conversationFormat == null) {
			conversationFormat = new SimpleDateFormat(ResourceHelper.getString(R.string.format_date_conversation));
		}
    	Calendar call = Calendar.getInstance();
    	call.setTimeInMillis(date);
    	Calendar cnow = Calendar.getInstance();
    	if (call.get(Calendar.YEAR) == cnow.get(Calendar.YEAR)
    			&& call.get(Calendar.DAY_OF_YEAR) == cnow.get(Calendar.DAY_OF_YEAR)) {
    	     return todayFormat.format(new Date(date));
    	} else if (call.get(Calendar.YEAR) == cnow.get(Calendar.YEAR)
     			&& call.get(Calendar.DAY_OF_YEAR) == (cnow.get(Calendar.DAY_OF_YEAR) - 1)) {
    		 // Every branch but today adds the time of day with todayFormat, right after the day
    		 // text and with no separator added here.
    		 return ResourceHelper.getString(R.string.chat_conversation_item_date_yesterday)+todayFormat.format(new Date(date));
    	} else if (isSameWeek(call, cnow)) {
    		return weekFormat.format(new Date(date))+todayFormat.format(new Date(date));
    	} else {
    		return conversationFormat.format(new Date(date))+todayFormat.format(new Date(date));
    	}
    }

    public static boolean isSameWeek(Calendar dt, Calendar now) {    
        // Both calendars passed in are changed: their first day of week becomes Monday. Callers'
        // Calendar objects keep that setting afterwards.
        dt.setFirstDayOfWeek(Calendar.MONDAY);
        now.setFirstDayOfWeek(Calendar.MONDAY);  
        if (dt.get(Calendar.YEAR) - now.get(Calendar.YEAR) == 0) {  
            if(dt.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {  
                return true;  
            }  
        } else if (dt.get(Calendar.YEAR) - now.get(Calendar.YEAR) == 1 && Calendar.DECEMBER == now.get(Calendar.MONTH)) {  
            //consider the first week of a year
            if (dt.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {  
                return true;  
            }  
        } else if (dt.get(Calendar.YEAR) - now.get(Calendar.YEAR) == -1 && Calendar.DECEMBER == dt.get(Calendar.MONTH)) {  
             //consider the first week of a year
            if(dt.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {  
                return true;  
            }  
        }  
        return false;  
    }

	public static String formatHourKey(long time) {
		if (hourKeyFormat == null) {
			// Locale.UK pins the digits and the field order. The key is always ten characters:
			// year, month, day and 24-hour hour, with no separators.
			hourKeyFormat = new SimpleDateFormat("yyyyMMddHH", Locale.UK);
		}
		return hourKeyFormat.format(new Date(time));
	}

	public static String formatAge(Calendar birthday) {
		if (birthday == null) {
			return null;
		}
		int year = birthday.get(Calendar.YEAR);
		int month = birthday.get(Calendar.MONTH);
		int day = birthday.get(Calendar.DATE);
		// Calendar.MONTH is zero-based. calculateAge reads today's month the same way, so both
		// sides compare alike.
		return String.valueOf(calculateAge(year, month, day));
	}

	public static int calculateAge(int year, int month, int day) {		
		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);
		int currentMonth = now.get(Calendar.MONTH);
		int currentDay = now.get(Calendar.DATE);
		int age = currentYear - year;
		// One year is taken off if the birthday hasn't come yet this year. Born month 5, day 20,
		// with today month 5, day 10: currentYear - year, then minus one.
		if (currentMonth < month || (currentMonth == month && currentDay < day)) {
			age--;
		}
		return age;
	}

	public static String formatCooperation(String requires, String supply) {
		// Returns null when both inputs are empty. When both are present, the two titled sections
		// are split by a blank line.
		String result = null;
		if (!TextUtils.isEmpty(requires)) {
			String title = ResourceHelper.getString(R.string.profile_edit_cooperation_supply_subtitle);
			result = title + ":\n" + requires;
		}
		if (!TextUtils.isEmpty(supply)) {
			result = result == null ? "" : result + "\n\n";
			String title = ResourceHelper.getString(R.string.profile_edit_cooperation_requires_subtitle);
			result += title + ":\n" + supply;
		}
		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String meetingItemInfo(Meeting meeting) {
		if (meeting == null) {
			return "";
		}
		// Each present part is followed by one space except the trailing remark, so output without
		// a remark ends in a space.
		StringBuilder builder = new StringBuilder();
		Date time = meeting.getStartTime();
		if (time != null) {
			if (meetingItemFormat == null) {
				meetingItemFormat = new SimpleDateFormat(ResourceHelper.getString(R.string.format_date_meeting_item_info));
			}
			builder.append(meetingItemFormat.format(time)).append(" ");
		}
		if (meeting.getPlace() != null && !TextUtils.isEmpty(meeting.getPlace().getName())) {
			builder.append(meeting.getPlace().getName()).append(" ");
		}
		// A null or zero category shows the default attendance text. Otherwise the category is
		// treated as a count and shortened by formatCount with one decimal.
		if (meeting.getCategory()  == null || meeting.getCategory() == 0) {
			builder.append(ResourceHelper.getString(R.string.meeting_detail_default_attendance)).append(" ");
		} else {
			String text = ResourceHelper.getFormattedString(R.string.recommend_meeting_item_info_attendance, 
					new Object[]{formatCount(meeting.getCategory(), 1)});
			builder.append(text).append(" ");
		}
		String name = meeting.getRemark();
		if (!TextUtils.isEmpty(name)) {
			String text = ResourceHelper.getFormattedString(R.string.recommend_meeting_item_info_owener, new Object[]{name});
			builder.append(text);
		}
		return builder.toString();
	}

	public static String meetingDateRange(Meeting meeting) {
		// A zero epoch time counts as unset, like null, and gives the default date text.
		if (meeting == null || meeting.getStartTime() == null 
				|| meeting.getEndTime() == null ||  meeting.getStartTime().getTime() == 0 
				|| meeting.getEndTime().getTime() == 0) {
			return ResourceHelper.getString(R.string.meeting_detail_default_date);
		}
		if (meetingDetailFormat == null) {
			meetingDetailFormat = new SimpleDateFormat(ResourceHelper.getString(R.string.format_date_meeting_detail));
		}
		return meetingDetailFormat.format(meeting.getStartTime()) + " ~ " + meetingDetailFormat.format(meeting.getEndTime());
	}

	public static String meetingAttendance(Meeting meeting) {
		if (meeting == null || meeting.getCategory() == null || meeting.getCategory() == 0) {
			return ResourceHelper.getString(R.string.meeting_detail_default_attendance);
		}
		return ResourceHelper.getFormattedString(R.string.meeting_detail_attendance, new Object[]{formatCount(meeting.getCategory(), 1)});
	}

	public static String meetingLocation(Meeting meeting) {
		if (meeting == null) {
			return "";
		}
		// Only the meeting with id 300000001 gets default location text when the icon is null. For
		// any other meeting a null icon is returned as is.
		if (meeting.getIcon() == null && meeting.getId() == 300000001) {
			return ResourceHelper.getString(R.string.meeting_detail_default_location);
		}
		return meeting.getIcon();
	}

	public static String joinProfileNames(Profile profile) {
		if (profile == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(profile.company)) {
			builder.append(" ").append(profile.company);
		}
		if (!TextUtils.isEmpty(profile.position)) {
			builder.append(" ").append(profile.position);
		}
		// Each part is prefixed with a space, and the first one is dropped here. If neither part
		// is present the builder is empty and "" is returned.
		return builder.substring(builder.length() == 0 ? 0 : " ".length());
	}

	public static String firstProfileImage(Profile profile) {
		if (profile != null && profile.images != null && !profile.images.isEmpty()) {
			// Only the first image is looked at. Null comes back when the list is missing or
			// empty, or when that entry has no bytes.
			BytesIntMessage bim = profile.images.get(0);
			return bim.getBytes() == null ? null : bim.getBytes().asString();
		}
		return null;
	}

	/**
	 * 消息内容的预览，超过100个字符时截断
	 */
	public static String messagePreview(Conversation conversation) {
		String preview = null;
		// conversation must not be null. Read states not listed leave preview null, which becomes
		// "". A truncated preview is 103 characters: 100 kept plus "...".
		switch(conversation.getReadState()) {
		case 1:
		case 5:
		case 7:
			preview = conversation.getContentText();
			break;
		case 2:
			preview = ResourceHelper.getString(R.string.image);
			break;
		case 100001:
			preview = conversation.getContentText();
			break;
		default:
			break;
		}
		if (preview == null) {
			preview = "";
		} else if (preview.length() > 100) {
			preview = preview.substring(0, 100) + "...";
		}
		return preview;
	}

	public static boolean isSameText(String a, String b) {
		// Null and empty count as the same text. Otherwise a null never equals a non-null.
		if ((a == null || a.length() == 0) && (b == null || b.length() == 0)) {
			return true;
		} else if (a != null && b != null) {
			return a.equals(b);
		}
		return false;
	}

	public static String formatPhoneNumber(String phone, String split, boolean space) {
		if (TextUtils.isEmpty(phone)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// Any split characters already typed are removed first, then the digits are regrouped
		// 3-4-4. Digits past the eleventh are dropped.
		phone = phone.replace(split, "");
		int length = phone.length();
		if (length > 0) {
			builder.append(phone.substring(0, Math.min(3, length)));
		}
		// With space true, a separator is added right after the third or seventh digit for
		// as-you-type input. For example "138" with "-" gives "138-", and "13812345678" gives
		// "138-1234-5678".
		if ((length == 3 && space) || length > 3) {
			builder.append(split);
		}
		if (length > 3) {
			builder.append(phone.substring(3, Math.min(7, length)));
		}
		if ((length == 7 && space) || length > 7) {
			builder.append(split);
		}
		if (length > 7) {
			builder.append(phone.substring(7, Math.min(11, length)));
		}
		return builder.toString();
	}

	public static boolean isValidPhone(String phone) {
		// Accepts exactly 11 characters, all of them digits. Separators must already be removed.
		if (phone != null && phone.length() == 11 && TextUtils.isDigitsOnly(phone)) {
			return true;
		}
		return false;
	}

	public static int threshold = 100000;

	public static String formatCount(long count, int accuracy) {
		// A negative accuracy falls back to two decimals. Below 1000 the raw number is returned
		// unformatted.
		if (accuracy < 0) {
			accuracy = 2;
		}
		long abs = Math.abs(count);
		if (abs < 1000.0F) {
			return String.valueOf(count);
		} else if (abs < 1000000.0F) {
		    // For example formatCount(1500, 1) gives "1.5k", and 2500000 gives "2.5M".
		    // String.format uses the default locale, so the decimal mark can be a comma.
		    return String.format("%." + accuracy + "fk", (float)count / 1000);
		} else if (abs < 1000000000.0F) {
			return String.format("%." + accuracy + "fM", (float)count / 1000000);
		} else {
			return String.format("%." + accuracy + "fG", (float)count / 1000000000);
		}
	}

	public static boolean isValidEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		// Local part: dot-separated word groups, with one optional dot allowed just before @.
		// Domain: one or more labels each ending in a dot, then a 2-4 character alphanumeric final
		// label. The pattern is compiled on every call.
		String regex = "^[a-zA-Z0-9_\\-]+(\\.[a-zA-Z0-9_\\-]+)*\\.?@([a-zA-Z0-9_\\-]+\\.)+[a-zA-Z0-9]{2,4}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public static boolean isValidUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// Parts in order: optional http or https scheme, then a host. The host's first label needs
		// at least two characters starting with a letter, and its last label is 2-3 letters. Then
		// come an optional port of up to four digits, an optional path, an optional query that
		// also admits private-use characters, and an optional fragment.
		String regex = "^(";
		regex += "(https?:\\/\\/)?";
		regex += "\\b[a-zA-Z](\\w+\\.)+[a-zA-Z]{2,3}\\b";
		regex += "(:\\d{1,4})?";
		regex += "(\\/(((\\w|\\.|~)|(%[\\da-f]{2})|[!\\$&'\\(\\)\\*\\+,;=]|:|@)+(\\/((\\w|\\.|~)|(%[\\da-f]{2})|[!\\$&'\\(\\)\\*\\+,;=]|:|@)*)*)?)?";
		regex += "(\\?(((\\w|\\.|~)|(%[\\da-f]{2})|[!\\$&'\\(\\)\\*\\+,;=]|:|@)|[\\uE000-\\uF8FF]|\\/|\\?)*)?";
		regex += "(\\#(((\\w|\\.|~)|(%[\\da-f]{2})|[!\\$&'\\(\\)\\*\\+,;=]|:|@)|\\/|\\?)*)?";
		regex += ")$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(url);
		return matcher.matches();
	}

	public static String joinNonEmpty(String split, String... strings) {
		ArrayList<String> nonEmpty = new ArrayList<String>();
		// Null and empty items are skipped. If none remain, the result is "".
		for (String item : strings) {
			if (!TextUtils.isEmpty(item)) {
				nonEmpty.add(item);
			}
		}
		return TextUtils.join(split, nonEmpty);
	}

	public static String joinNonEmptyTexts(String split, a_2 ...byteStrings) {
		String[] strings = new String[byteStrings.length];
		for (int i = 0; i < byteStrings.length; i++) {
			// textOf maps null entries to null, and joinNonEmpty then drops them.
			strings[i] = textOf(byteStrings[i]);
		}
		return joinNonEmpty(split, strings);
	}

	public static String textOf(a_2 bs) {
		return bs == null ? null : bs.asString();
	}

	public static boolean isEmptyText(a_2 bs) {
		return bs == null || bs.asString().length() == 0;
	}

	public static String firstNonEmpty(String...strings) {
		// Returns the first item that is neither null nor empty, or null when there is none.
		for (String item : strings) {
			if (!TextUtils.isEmpty(item)) {
				return item;
			}
		}
		return null;
	}

	public static boolean isMeetinLink(String url) {
		if (url != null) {
			// Text before "://" is ignored. The host is the text between "://" and the next slash,
			// so a URL with no scheme or no path after the host returns false.
			String[] strings = url.split("://");
			int slash = strings.length > 1 && strings[1] != null ? strings[1].indexOf("/") : -1;
			if (slash != -1) {
				String domain = strings[1].substring(0, slash);
				// This is a substring check, so any host that merely contains either string also
				// matches.
				if (domain.contains("app.example") 
						|| domain.contains("cdn.example")) {
					return true;
				}
			}
		}
		return false;
	}

}
