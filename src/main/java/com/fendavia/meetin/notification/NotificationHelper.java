/*
 * Singleton that posts, groups and cancels status-bar notifications. For types 1 to 5, groupedIds
 * holds the command id of every counted notification, loaded from and saved back to PublicSettings
 * as comma-separated strings, and every access locks the SparseArray itself. Push data, chat,
 * friend and match events go through notify or loadIconAndShow into showNotification. That method
 * checks isTypeEnabled, records ids, counts pending entries and posts a notification whose tap
 * broadcasts the intent built by buildIntent, which NotificationReceiver handles. cancelGroup
 * recomputes each posted id from the stored command ids to remove it. execute registers for user
 * events and loads the stored ids, and shutdown unregisters.
 */
package com.fendavia.meetin.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.ResourceHelper;
import app.base.UserChangeListener;
import app.imageloader.SimpleImageLoadingListener;
import app.dao.UserProfileHelper;
import app.model.Bundle2;
import app.model.Sensor;
import app.model.UserInfo;
import app.resources.ErrorReporter;
import app.storage.UserSettings;
import app.util2.BitmapUtils;
import app.util2.Logger;
import user.UserManager;
import user.UserSwitchListener;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.main.MainActivity;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.PublicSettings;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.PageManagerHolder;
import com.fendavia.meetin.utils.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NotificationHelper implements ModuleTask, UserChangeListener, UserSwitchListener {
    private NotificationManager notificationManager = null;
    /**
     * Static and set on every construction; loadIconAndShow uses it as the notification title.
     */
    static String appName;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationHelper instance = null;

    /**
     * Maps each notification type to the command ids recorded for it. Duplicates are kept on
     * purpose, one entry per counted notification, so repeats of one id raise its count.
     */
    private final SparseArray<ArrayList<Integer>> groupedIds;

    private NotificationHelper() {
        // The first getInstance call needs MainActivityManager to already hold a context, both for
        // the app name and for the system notification service.
        Context context = MainActivityManager.getInstance().getContext();
        appName = ErrorReporter.getInstance().resolve(ResourceHelper.getString(R.string.app_name));
        groupedIds = new SparseArray<ArrayList<Integer>>();

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance() {
        // The unlocked check avoids taking the class lock once the instance exists, and the second
        // check inside the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(LoadCallback loadCallback) {
        UserManager.getInstance().addListener(this);

        // Ids are reloaded from settings on every execute, replacing whatever was in memory.
        loadGroupIds();

        if (loadCallback != null) {
            // Completion is reported right away, since all the work here is synchronous.
            loadCallback.onSuccess();
        }
    }

    @Override
    public void shutdown() {
        UserManager.getInstance().removeListener(this);
    }

    protected void loadGroupIds() {
        synchronized (groupedIds) {
            // The map is cleared and refilled for types 1 to 5, and each type gets a list even
            // when its stored string is empty. For example, "3,3,7" becomes [3, 3, 7]. A
            // non-numeric entry makes Integer.valueOf throw NumberFormatException.
            groupedIds.clear();
            for (int i = 1; i <= 5; i++) {
                ArrayList<Integer> idList = new ArrayList<Integer>();
                String idStr = PublicSettings.getInstance().getNotificationId(i);
                if (!TextUtils.isEmpty(idStr)) {
                    String[] ids = TextUtils.split(idStr, ",");
                    for (String id : ids) {
                        idList.add(Integer.valueOf(id));
                    }
                }
                groupedIds.put(i, idList);
            }
        }
    }

    @Override
    public void onUserSwitch(String uin, UserInfo info) {
    }

    @Override
    public void onUserLogout() {
        // Logging out removes every grouped notification of types 1 to 5 and empties their stored
        // ids.
        cancelAll(MainActivityManager.getInstance().getContext());
    }

    /**
     * 发送状态栏通知
     *
     * @param context   应用context
     * @param preId     图标ID
     * @param icon      图标
     * @param alert     提示语
     * @param title     通知标题
     * @param content   通知内容
     * @param type      用于通知内容分组
     * @param cmdId     对应的操作
     * @param intent    点击事件intent
     * @param serialNum 条数
     */
    final void showNotification(Context context, int preId, Bitmap icon,
                          CharSequence alert, CharSequence title, CharSequence content,
                          int type, int cmdId, Intent intent, int serialNum) {
        // A disabled type returns before any id is recorded, so it never adds to a group's count.
        if (!isTypeEnabled(type)) {
            return;
        }

        int realId = notificationId(type, cmdId);
        int pendingNum = 1;
        // Type 0 is never grouped, so pendingNum stays 1 and no ids are stored.
        if (type != 0) {
            synchronized (groupedIds) {
                ArrayList<Integer> ids = groupedIds.get(type);
                if (ids == null) {
                    ids = new ArrayList<Integer>();
                    pendingNum = serialNum;
                } else {
                    // The count is serialNum plus the copies of cmdId already stored. Example: ids
                    // [7, 7, 9], cmdId 7 and serialNum 1 give pendingNum 3.
                    pendingNum = serialNum;
                    for (Integer id : ids) {
                        if (id.equals(cmdId)) {
                            pendingNum++;
                        }
                    }
                }

                // 记录通知组ID
                Logger.debug("send notification readId:" + realId
                        + ", origId:" + cmdId + ", exist id:" + ids);
                // serialNum copies are appended, so the next notification with the same cmdId
                // counts them, and the list is saved to settings at once.
                for (int i = 0; i < serialNum; i++) {
                    ids.add(cmdId);
                }
                PublicSettings.getInstance().setNotificationId(type, TextUtils.join(",", ids));
            }
        }

        // 设置通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true).setSmallIcon(preId)
                .setLargeIcon(icon).setWhen(System.currentTimeMillis())
                .setTicker(alert).setContentText(content)
                .setContentTitle(title);
        // The number badge appears only when more than one item is pending.
        if (pendingNum > 1) {
            builder.setNumber(pendingNum);
        }

        Logger.debug("notification intent:" + intent + ", extras:" + intent.getExtras());

        // realId serves as both the request code and the notification id. FLAG_CANCEL_CURRENT
        // replaces an earlier matching PendingIntent, so the newest extras are the ones delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, realId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Sound follows UserSettings.isLikeGuide and vibration follows isPassGuide; with both off,
        // defaults stay 0 and the notification is silent.
        int defaults = 0;
        if (UserSettings.getInstance().isLikeGuide()) {
            defaults = Notification.DEFAULT_SOUND;
        }
        if (UserSettings.getInstance().isPassGuide()) {//震动
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);

        // 发送通知到通知栏
        notificationManager.notify(realId, builder.build());
    }

    private static int notificationId(int type, int cmdId) {
        // 增加类型作为ID
        String id = cmdId + "_" + type;
        return id.hashCode();
    }

    public void notify(Context context, String title, String content, int type, int num,
                       boolean single) {
        // Single notifications and type 0 use command id 0.
        int realId = 0;
        if (type != 0 && !single) {
            synchronized (groupedIds) {
                ArrayList<Integer> ids = groupedIds.get(type);
                if (ids == null || ids.isEmpty()) {
                    realId = 0;
                } else {
                    // A grouped notification gets the last stored id plus one. Example: ids [4, 9]
                    // give 10, so each new push of that type opens its own entry, and its count
                    // starts from num.
                    realId = ids.get(ids.size() - 1) + 1;
                }
            }
        }

        // No uin is passed, so the intent carries only the type and the current user.
        Intent intent = buildIntent(context, type, null);

        // 实际显示信息
        int notificationIcon = R.drawable.notification_icon;
        // content serves as both the ticker and the body, and title serves as the title.
        showNotification(context, notificationIcon,
                BitmapUtils.decodeResource(context.getResources(), R.mipmap.application_icon),
                content, title, content,
                type, realId, intent, num);
    }

    /**
     * Each push uses its label as the text and, when present, its kind as the count (default 1).
     * Its count field is the push action, which mapType turns into a notification type. Pushes
     * with an empty label are skipped.
     */
    public void onPush(List<Sensor> pushes) {
        Logger.debug("收到" + pushes.size() + "条push");
        for (Sensor push : pushes) {
            String text = push.getLabel();
            String alert = ResourceHelper.getString(R.string.app_name);
            int num = 1;
            if (push.hasKind()) {
                num = push.getKind();
            }
            int cmd = push.getCount();
            Logger.debug("text:" + push.getLabel() + (push.hasKind() ? ", num:" + num : "")
                    + ", cmd:" + push.getCount());

            if (!TextUtils.isEmpty(text)) {
                int type = mapType(cmd);
                NotificationHelper.getInstance().notify(
                        MainActivityManager.getInstance().getContext(),
                        alert, text, type, num, false);
            }
        }
    }

    public void loadIconAndShow(final Context context, final String url,
                                final String content, final String uin, final int num) {
        // All three load outcomes go to showImage; a failed or cancelled load passes null, which
        // falls back to the app icon.
        ImageLoader.loadSquareImage(url, true, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view,
                          FailReason failReason) {
                showImage(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                          Bitmap loadedImage) {
                showImage(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                showImage(null);
            }

            private void showImage(final Bitmap bitmap) {
                // 程序已挂起或不在此会话页面时才显示
                if (PageManagerHolder.getInstance().isPaused() ||
                        !PageManagerHolder.getInstance().containsPage(
                                createPageId(5, uin))) {
                    // A recycled bitmap cannot be drawn, so it is treated like a missing one.
                    Bitmap icon = bitmap != null && !bitmap.isRecycled() ? bitmap :
                            BitmapUtils.decodeResource(
                                    context.getResources(), R.mipmap.application_icon);

                    Intent intent = buildIntent(context, 5, uin);
                    // Type 5 with the parsed uin as the command id gives each sender their own
                    // notification id and pending count.
                    showNotification(
                            context, R.drawable.notification_icon, icon,
                            content, appName, content,
                            5,
                            UserManager.parseUin(uin),
                            intent, num);
                }
            }
        });
    }

    /**
     * For each group, the name serves as the uin for both the profile lookup and the page check,
     * and the icon string serves as the message text. When a profile is found, the sender's name
     * is prefixed, as in "Name: text".
     */
    public void showFriendPush(Context context, Collection<Group> pushes) {
        if (pushes != null && !pushes.isEmpty()) {
            for (Group push : pushes) {
                Bundle2 profile = UserProfileHelper.getInstance().getProfileInfo(push.getName());
                String avatarUrl = profile != null ? profile.getAvatarUrl() : null;
                String alert = push.getIcon();
                if (profile != null) {
                    alert = profile.getName() + ": " + alert;
                }
                loadIconAndShow(context, avatarUrl, alert, push.getName(), 1);
            }
        }
    }

    public void showMatch(Context context, String uin, Bundle2 profile) {
        // Match notifications appear only while the app is paused; otherwise nothing is shown.
        if (PageManagerHolder.getInstance().isPaused()) {
            String alert = context.getString(R.string.notification_match_content,
                    profile.getName());
            loadIconAndShow(context, profile.getAvatarUrl(), alert, uin, 1);
        }
    }

    /**
     * Maps notification types to pages. Type 2 maps to page 12 and type 4 to page 14. Types 3 and
     * 5 map to page 34, or 35 for the uin given in the existing comment, when a uin is present,
     * and to page 13 without one. Any other type gets null with a warning.
     */
    public static FunctionPageId createPageId(int notifyType, String uin) {
        FunctionPageId pageId;
        switch (notifyType) {
            case 2:
                pageId = new FunctionPageId(12);
                break;
            case 3:
            case 5:
                if (uin != null) {
                    // the support account's chat is page 35, as ChatWindow.openChat makes it
                    pageId = new FunctionPageId(UserManager.isSameUin(uin, "100000") ? 35 : 34, uin);
                } else {
                    pageId = new FunctionPageId(13);
                }
                break;
            case 4:
                pageId = new FunctionPageId(14);
                break;
            default:
                Logger.warn("无法生成有效的pageId. type:" + notifyType + ", uin:" + uin);
                pageId = null;
                break;
        }
        return pageId;
    }

    public Notification createLaunchNotification(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not an activity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, 0);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.application_icon)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentIntent(pendingIntent);
        return builder.build();
    }

    private Intent buildIntent(Context context, int notifyType, String uin) {
        // type 作为要跳转到的页面类型，
        // notifier_uin 作为收到通知的用户，
        // offline_msg_uin 作为私信对话对方的UIN
        Bundle bundle = new Bundle();
        // Type 0 leaves out the "type" key entirely.
        if (notifyType != 0) {
            bundle.putInt("type", notifyType);
        }
        bundle.putString("notifier_uin", UserManager.getInstance().getUin());
        // Only type 5 carries the other party's uin; for every other type, just the receiving
        // user's uin is added.
        switch (notifyType) {
            case 5:
                bundle.putString("offline_msg_uin", uin);
                break;
        }
        Intent intent = new Intent("com.lorlerex.ACTION_NOTIFICATION");
        // Setting the package limits the broadcast to receivers in this app, such as
        // NotificationReceiver, which matches the same action string.
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification_data", bundle);
        return intent;
    }

    /**
     * Turns push action codes into notification types: 16, 17, 18 and 27 map to 2, 3, 4 and 5. Any
     * other code gives 0, which notify treats as an ungrouped notification with id 0.
     */
    public static int mapType(int pushAction) {
        int type;
        switch (pushAction) {
            case 16:
                type = 2;
                break;
            case 17:
                type = 3;
                break;
            case 18:
                type = 4;
                break;
            case 27:
                type = 5;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    public void cancelGroup(Context context, int type) {
        // Type 0 has no group and nothing to cancel.
        if (type != 0) {
            synchronized (groupedIds) {
                ArrayList<Integer> ids = groupedIds.get(type);
                if (ids != null && !ids.isEmpty()) {
                    Logger.debug("cancel:" + ids);
                    for (int id : ids) {
                        // Each stored command id is hashed the same way showNotification hashed
                        // it, which recovers the posted notification id. Duplicate ids just cancel
                        // the same notification again.
                        notificationManager.cancel(notificationId(type, id));
                    }
                    ids.clear();
                    // Saving the emptied list resets the stored count for this type, so the next
                    // notification of the type starts at 1.
                    PublicSettings.getInstance().setNotificationId(type, TextUtils.join(",", ids));
                }
            }
        }
    }

    public void cancelAll(Context context) {
        // Only the grouped types 1 to 5 are covered; single or type-0 notifications, which use id
        // 0, are left in place.
        for (int i = 1; i <= 5; i++) {
            getInstance().cancelGroup(context, i);
        }
    }

    public boolean isTypeEnabled(int type) {
        // When the debug flag is set, every notification type is suppressed.
        if (UserSettings.getInstance().isDebugFlag()) {
            Logger.warn("CardUser不显示通知");
            return false;
        }
        // Only types 5 and 3 depend on user settings. All other types, including 2 and 4, are
        // shown, and each of those checks logs the unknown-type warning.
        switch (type) {
            case 5:
                return UserSettings.getInstance().isShownGuide();
            case 3:
                return UserSettings.getInstance().isSlideGuide();
            default:
                Logger.warn("未知的通知类型，默认全部显示");
                return true;
        }
    }

    @Override
    public void onSessionRefresh() {
        // A session refresh reloads the ids from settings, dropping any in-memory state that was
        // not saved.
        loadGroupIds();
    }
}
