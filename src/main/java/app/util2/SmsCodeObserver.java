/*
 * Watches the SMS inbox for a verification code. Construction records the start time and registers
 * for inbox changes. Each change requests SMS permission, and once it is held queryLatestCode
 * passes the first run of 4 to 6 digits in the newest matching message to the listener. unregister
 * stops both delivery and observation.
 */
package app.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import app.base.BaseEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {

    private static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
    private CodeListener listener;
    private String startTime;

    public SmsCodeObserver(Handler handler, CodeListener listener) {
        super(handler);
        this.listener = listener;
        // Milliseconds as a string, used as the lower date bound so messages already present at
        // construction are not read.
        this.startTime = String.valueOf(System.currentTimeMillis());
        BaseEngine.getInstance().getContext().getContentResolver().registerContentObserver(INBOX_URI, true, this);
    }

    public void unregister() {
        this.listener = null;
        BaseEngine.getInstance().getContext().getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Activity activity = BaseEngine.getInstance().getActivity();
        PermissionHelper.requestSms(activity, new SmsObserverCallback(this));
    }

    public void queryLatestCode() {
        ContentResolver resolver = BaseEngine.getInstance().getContext().getContentResolver();
        String[] projection = new String[]{"body", "date"};
        String selection = "body like ? AND date>?";
        // Only bodies starting with this fixed prefix and dated after startTime match.
        String[] selectionArgs = new String[]{"【示例应用】%", startTime};
        String sortOrder = "date desc";

        Cursor cursor = resolver.query(INBOX_URI, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            Pattern pattern = Pattern.compile("([0-9]{4,6})");
            // Only the newest row is read. Example: a body containing 123456 gives 123456, and a
            // run 1234567 gives 123456, its first six digits.
            if (cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex("body"));
                Matcher matcher = pattern.matcher(content);
                if (matcher.find() && this.listener != null) {
                    this.listener.onCodeReceived(matcher.group());
                }
            }
            cursor.close();
        }
    }

}
