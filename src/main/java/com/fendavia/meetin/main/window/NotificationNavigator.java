/*
 * Turns a notification tap or an in-app request into a page on the app's page stack, but only once
 * the main process has finished booting. A constructor records the target page id, the notifier
 * uin, a source flag and extras, and publishes itself through the static instance. resume() then
 * either navigates at once when LifeCycleManager reports FINISH, or registers as a state listener,
 * restarting MainActivity if nothing is running, so that onStateChanged repeats the check later.
 * Navigation closes compatible pages from the top of the stack, then opens the target, recursively
 * opening its back page and Tab host first. createAndPush maps each numeric page type to a
 * concrete page and adds it to the stack.
 */
package com.fendavia.meetin.main.window;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendavia.meetin.chat.ChatWindow;
import com.fendavia.meetin.contact.ContactLikeWindow;
import com.fendavia.meetin.login.LoginPage;
import com.fendavia.meetin.login.LoginWindow;
import com.fendavia.meetin.login.ResetPasswordWindow;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.main.MainActivity;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.MainWindow;
import com.fendavia.meetin.main.OnStateChangeListener;
import com.fendavia.meetin.meeting.MeetingDetailPage;
import com.fendavia.meetin.notification.NotificationHelper;
import com.fendavia.meetin.profile.ProfileBasicEditPage;
import com.fendavia.meetin.profile.ProfileContactEditPage;
import com.fendavia.meetin.profile.ProfileCooperationEditPage;
import com.fendavia.meetin.profile.ProfileEducationEditWindow;
import com.fendavia.meetin.profile.ProfilePage;
import com.fendavia.meetin.profile.ProfileProductEditWindow;
import com.fendavia.meetin.profile.ProfileWorkEditWindow;
import com.fendavia.meetin.realstuff.RealStuffPage;
import com.fendavia.meetin.recommend.RecommendFragment;
import com.fendavia.meetin.register.AutoInputDialog;
import com.fendavia.meetin.register.CreateCardPage;
import com.fendavia.meetin.register.RegisterInputPage;
import com.fendavia.meetin.register.RegisterListPage;
import com.fendavia.meetin.setting.SettingWindow;
import com.fendavia.meetin.speaker.SpeakerDetailWindow;
import com.fendavia.meetin.webview.SpaWindow;

import java.util.Arrays;
import java.util.HashMap;

import photocrop.PhotoCropWindow;
import app.photoviewer.PhotoViewerWindow;
import app.resources.ErrorReporter;
import app.stats.StatsReporter;
import user.UserManager;
import app.util2.Logger;

/**
 * 消息导航：收到通知后跳转到目标页面。
 */
public class NotificationNavigator implements OnStateChangeListener {
    //应用启动导航对象
    public static NotificationNavigator instance = null;
    /**
     * Page to open; it stays null when the bundle constructor gets no bundle or no page id, which
     * also leaves the navigator inactive.
     */
    private FunctionPageId target;
    /**
     * Compared with the logged-in user before navigating; on a mismatch the navigation is dropped.
     */
    private String notifierUin; //该消息的发送者
    /**
     * 0 comes from the bundle (notification) constructor and 1 from the in-app constructors;
     * openTarget passes source == 0 as noAnimation, so pages opened from a notification are pushed
     * without animation.
     */
    private byte source = 0; //请使用本类构造方法中的常数

    /**
     * Set true only after a target is resolved, and set false again when the notifier is not the
     * current user; clearInstance leaves it unchanged.
     */
    private boolean active = false;
    private Context context;
    /**
     * Passed to every page created during this navigation, including back pages and a newly
     * created MainWindow.
     */
    private HashMap<String, Object> extras = null;

    /**
     * @param fromActivity 来源Activity
     * @param bundle       Intent附加的数据
     */
    public NotificationNavigator(Context fromActivity, Bundle bundle) {
        // With a null bundle, target stays null, active stays false and the static instance is not
        // replaced.
        if (bundle == null) {
            return;
        }
        int type = bundle.getInt("type", 0);
        String offlineChatTargetUin = bundle.getString("offline_msg_uin"); //离线聊天的对象Uin
        // If createPageId returns null, the constructor returns before active is set, so
        // isActive() reports false.
        this.target = NotificationHelper.createPageId(type, offlineChatTargetUin);
        if (this.target == null) {
            return;
        }
        this.notifierUin = bundle.getString("notifier_uin");
        this.active = true;

        //保留引用
        this.context = fromActivity;
        this.source = 0;
        // Only offline chat notifications carry this uin; it is stored under the chat-target key
        // so that the created page receives it in its bundle.
        if (offlineChatTargetUin != null) {
            this.extras = new HashMap<String, Object>();
            this.extras.put("BUNDLE_KEY_CHAT_TARGET_UIN", offlineChatTargetUin);
        }
        // The instance is published last, so a navigator that failed to resolve a target never
        // replaces the previous one.
        instance = this;

        //统计
        StatsReporter.reportEventWithPair(10002, "targetPage", String.valueOf(target.pageType));
    }

    /**
     * @param target 点击之后打开的页面
     * @param extras 打开页面时的参数
     */
    public NotificationNavigator(FunctionPageId target, HashMap<String, Object> extras) {
        // In-app navigations use the current uin as the notifier, so the user check in
        // dispatchWhenReady compares the user against itself.
        UserManager um = UserManager.getInstance();
        this.notifierUin = um.getUin();
        this.target = target;
        // This context is later used to start MainActivity in navigateToTarget.
        this.context = MainActivityManager.getInstance().getContext();
        this.source = 1;
        this.extras = extras;
        this.active = true;
        instance = this;
    }

    public NotificationNavigator(FunctionPageId target, String field, Object value) {
        // A fresh map is created here, so the single put below never touches a map owned by the
        // caller.
        this(target, new HashMap<String, Object>());
        this.extras.put(field, value);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The constructors only record state; callers must call resume() to actually dispatch.
     */
    public void resume() {
        dispatchWhenReady();
    }

    private void dispatchWhenReady() {
        //如果LifeCycleManager的状态是FINISH，说明主进程已经启动完成，可以直接处理通知跳转
        BootState state = LifeCycleManager.getInstance().getState();
        if (state == BootState.FINISH) {
            Logger.info("主进程已完全启动，直接开始跳转");
            UserManager um = UserManager.getInstance();
            // Navigates only when the notification was addressed to the logged-in user; otherwise
            // it deactivates and clears the static instance so it is not retried.
            if (um.isCurrentUser(this.notifierUin) && this.target != null) {
                //跳转
                navigateToTarget();
            } else {
                Logger.warn(this.notifierUin + "发的通知，但当前用户是" + um.getUin() + "，所以不响应");
                this.active = false;
                clearInstance();
            }
        } else {
            //注册到LifeCycleManager，等待启动
            LifeCycleManager.getInstance().addStateListener(this);

            // The state is read again after registering: NOT_RUNNING restarts MainActivity, while
            // any other unfinished state just waits for the listener callback.
            if (LifeCycleManager.getInstance().getState() == BootState.NOT_RUNNING) {
                //未运行，启动主进程
                Logger.info("主进程还未启动，打开MainActivity");
                MainActivityManager.getInstance().restartMainActivity();
            } else {
                Logger.info("可能当前还在闪屏上，等进入MainActivity后再开始跳转");
            }
        }
    }

    @Override
    public void onStateChanged(BootState state) {
        // Only FINISH triggers dispatch; the listener is removed afterwards so that a later FINISH
        // cannot navigate a second time.
        if (state == BootState.FINISH) {
            dispatchWhenReady();
            //解除注册
            LifeCycleManager.getInstance().removeStateListener(this);
        }
    }

    /**
     * 导航到Target
     */
    private void navigateToTarget() {
        //主进程已经启动，进行跳转
        Intent startIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because the context may not be an Activity; CLEAR_TOP brings the
        // existing MainActivity forward and drops activities above it.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(startIntent);

        PageManager stack = PageManagerHolder.getInstance().getStack();
        stack.finishHostActivity();
        stack.applyFullscreen();

        Logger.info("开始跳转到" + target);

        //从栈顶开始，关闭与目标页面兼容的页面，直到遇到不兼容的页面
        while (stack.getPageCount() > 0) {
            //如果当前页面已经是目标页面，则不必改变页面状态
            if (stack.isTopPage(target)) {
                // When the target is already on top, nothing is opened and only the static
                // instance is cleared.
                clearInstance();
                return;
            }

            BasePage topPage = stack.getTopPage();
            // Closes top pages that the target may replace. For example, target 4 over page 2 is
            // compatible, so 2 is closed; reaching page 3 stops the loop, which keeps 3 as the
            // back page of 4.
            if (topPage == null || !isCompatibleTransition(topPage.pageId, target)) {
                break;
            }
            stack.closeTopPage(false);
        }
        // Also reached when the loop has emptied the stack.
        openTarget();
    }

    /**
     * 导航到Target，已结束上个页面
     */
    private void openTarget() {
        //新推荐通知（类型2）打开默认会议的卡片
        if (target.pageType == 12 && extras == null) {
            // A type 12 target without extras gets a meeting, looked up by a fixed id, under
            // BUNDLE_KEY_MEETING.
            extras = new HashMap<String, Object>();
            extras.put("BUNDLE_KEY_MEETING", app.dao.MeetingManager.getInstance().getMeetingById(300000001L));
        }
        //不需要登录即可直接打开的情况
        if (Arrays.asList(1, 2, 3, 4, 5, 6).contains(target.pageType)) {
            // Types 1 to 6 open without checking for a logged-in user.
            openPage(target, source != 0 ? false : true);
            clearInstance();
            return;
        }

        UserManager um = UserManager.getInstance();
        // Every other type needs a logged-in uin; without one, onLoginRequired is called and the
        // static instance is kept.
        if (um.getUin() == null) {
            Logger.error("未登录，无法打开" + target.toString());
            onLoginRequired();
        } else {
            openPage(target, source != 0 ? false : true);
            clearInstance();
        }
    }

    /**
     * 打开目标页面，必要时先打开其回退页面和所在的Tab主页面
     */
    private void openPage(FunctionPageId target, boolean noAnimation) {
        Logger.info("开始打开页面" + target.toString());
        BasePage topPage = PageManagerHolder.getInstance().getStack().getTopPage();
        FunctionPageId topPageId = topPage != null ? topPage.pageId : null;

        // No push happens when the page is already on top; this also ends the recursion when a
        // back page is already showing.
        if (target.equals(topPageId)) {
            return;
        }
        //向Back添加一页
        FunctionPageId back = getBackPage(target);
        // The back page is opened first, recursively and without animation. For example, target 4
        // opens back page 3, which opens back page 1, giving 1, 3, 4 unless 3 is already on top.
        if (back != null && !back.equals(topPageId)) {
            openPage(back, true);
        }
        FunctionPageId tabParent = getParentPage(target);
        // Tab pages need MainWindow. For target 34, back page 11 pushes MainWindow and then tab 13
        // is selected. Types 13 to 15 are their own tab parent, so the tab is selected without
        // animation, and createAndPush creates nothing for them.
        if (tabParent != null) {
            openInTabHost(tabParent, target.equals(tabParent));
        }
        Logger.info("打开页面" + target.toString() + " " + (noAnimation ? "不要" : "要") + "动画");
        // noAnimation is passed as usingTransition, so true pushes through addPageWithMode with
        // mode 0 and false uses addPage.
        createAndPush(target.pageType, extras, noAnimation);
    }

    /**
     * 清除Instance
     */
    private void clearInstance() {
        // Only the static reference is cleared; the active flag is left unchanged.
        instance = null;
    }

    private void onLoginRequired() {
    }

    /**
     * 判断两个页面是否兼容
     */
    private static boolean isCompatibleTransition(FunctionPageId from, FunctionPageId to) {
        // Decides whether the top page `from` may be closed to make room for `to`. Targets 1 and
        // 11 close any page, and unlisted targets close none.
        switch (to.pageType) {
            case 1:
            case 11:
                return true;
            case 2:
            case 3:
            case 5:
                return from.pageType != 1;
            case 4:
                return from.pageType != 1 && from.pageType != 3;
            case 13:
            case 14:
            case 15:
                return from.pageType != 11;
            case 34:
            case 35:
                return from.pageType != 11;
            default:
                return false;
        }
    }

    /**
     * 在TabHost中打开页面，如果TabHost未创建，先创建TabHost再打开
     */
    private void openInTabHost(FunctionPageId target, boolean noAnimation) {
        PageManager stack = PageManagerHolder.getInstance().getStack();
        int pageCount = stack.getPageCount();
        // Scans stack positions 1 to pageCount and stops at the first MainWindow; the tab is
        // selected only when that MainWindow sits at position 1, otherwise nothing happens.
        for (int i = 1; i <= pageCount; i++) {
            BasePage page = stack.getPageAt(i);
            if (page instanceof MainWindow) {
                //如果TabHost在当前栈底，跳转到指定页面
                if (i == 1) {
                    ((MainWindow) page).selectPage(target, noAnimation);
                }
                return;
            }
        }

        //否则创建TabHost并跳转
        Logger.info("创建Tab主页面");
        // When no MainWindow is on the stack, one is created and pushed with this navigator's
        // extras, and then its tab is selected.
        MainWindow main = (MainWindow) createPage(11, this.extras);
        main.selectPage(target, noAnimation);
    }

    /**
     * 是否属于Tab页面。
     *
     * @param pageId
     * @return 如果是返回所在Tab页面的PageId，否则返回null。
     */
    private static FunctionPageId getParentPage(FunctionPageId pageId) {
        // Types 12, 16 and 55 belong to tab 15; types 13 to 15 are tabs themselves; chat pages 34
        // and 35 belong to tab 13.
        switch (pageId.pageType) {
            case 12:
            case 16:
            case 55:
                return new FunctionPageId(15);
            case 13:
            case 14:
            case 15:
                return new FunctionPageId(pageId.pageType);
            case 34:
            case 35:
                return new FunctionPageId(13);
            default:
                return null;
        }
    }

    /**
     * 是否属于需要回退的页面。
     *
     * @param pageId
     * @return 如果是返回PopBackPage的PageId，否则返回null
     */
    private FunctionPageId getBackPage(FunctionPageId pageId) {
        // Each back page is pushed beneath the target by openPage, and it may have a back page of
        // its own (4 needs 3, and 3 needs 1).
        FunctionPageId stackBottom = null;
        switch (pageId.pageType) {
            case 2:
            case 3:
            case 5:
                stackBottom = new FunctionPageId(1);
                break;
            case 4:
                stackBottom = new FunctionPageId(3);
                break;
            case 12:
            case 34:
            case 35:
            case 54:
                stackBottom = new FunctionPageId(11);
                break;
            case 37:
            case 38:
                stackBottom = new FunctionPageId(36);
                break;
            default:
                break;
        }
        return stackBottom;
    }

    /**
     * All createPage overloads push without a transition.
     */
    public static BasePage createPage(int pageType) {
        return createAndPush(pageType, null, false);
    }

    public static BasePage createPage(int pageType, String field, Object value) {
        HashMap<String, Object> bundle = new HashMap<String, Object>();
        bundle.put(field, value);
        return createAndPush(pageType, bundle, false);
    }

    public static BasePage createPage(int pageType, String field, Object value, String field1, Object value1) {
        HashMap<String, Object> bundle = new HashMap<String, Object>();
        bundle.put(field, value);
        bundle.put(field1, value1);
        return createAndPush(pageType, bundle, false);
    }

    public static BasePage createPage(int pageType, HashMap<String, Object> bundle) {
        return createAndPush(pageType, bundle, false);
    }

    /**
     * With no stack, nothing is created and null is returned. If a page constructor throws
     * PageException, it is logged and reported, newPage stays null and nothing is pushed. Types 13
     * to 15 and unlisted types also return null.
     */
    public static BasePage createAndPush(int pageType, HashMap<String, Object> bundle, boolean usingTransition) {
        BasePage newPage = null;
        PageManager stack = PageManagerHolder.getInstance().getStack();
        if (stack != null) {
            try {
                switch (pageType) {
                    case 1:
                        newPage = new LoginWindow();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        newPage = new LoginPage(pageType, bundle);
                        break;
                    case 5:
                        newPage = new ResetPasswordWindow(pageType, bundle);
                        break;
                    case 6:
                        newPage = new CreateCardPage();
                        break;
                    case 8:
                        newPage = new PhotoCropWindow(bundle);
                        break;
                    case 10:
                        newPage = new PhotoViewerWindow(bundle);
                        break;
                    case 11:
                        newPage = new MainWindow();
                        break;
                    case 12:
                        newPage = new RecommendFragment(bundle);
                        break;
                    case 13:
                    case 14:
                    case 15:
                        newPage = null;
                        break;
                    case 16:
                        newPage = new MeetingDetailPage(bundle);
                        break;
                    case 20:
                        newPage = new ProfilePage(bundle);
                        break;
                    case 22:
                        newPage = new ProfileWorkEditWindow(bundle);
                        break;
                    case 23:
                        newPage = new ProfileEducationEditWindow(bundle);
                        break;
                    case 25:
                    case 27:
                    case 28:
                    case 32:
                        newPage = new RegisterListPage(pageType,bundle);
                        break;
                    case 26:
                    case 29:
                    case 30:
                    case 31:
                        newPage = new AutoInputDialog(pageType,bundle);
                        break;
                    case 34:
                    case 35:
                        newPage = new ChatWindow(bundle);
                        break;
                    case 36:
                        // Type 36 ignores the bundle, while type 37 builds the same class with the
                        // bundle.
                        newPage = new SettingWindow(null);
                        break;
                    case 37:
                        newPage = new SettingWindow(bundle);
                        break;
                    case 38:
                        newPage = new SpaWindow(bundle);
                        break;
                    case 41:
                    case 42:
                    case 43:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 51:
                        newPage = new RegisterInputPage(pageType,bundle);
                        break;
                    case 44:
                        newPage = new ProfileContactEditPage(bundle);
                        break;
                    case 49:
                        newPage = new ContactLikeWindow();
                        break;
                    case 50:
                        newPage = new ProfileBasicEditPage(bundle);
                        break;
                    case 52:
                        newPage = new ProfileCooperationEditPage(bundle);
                        break;
                    case 53:
                        newPage = new ProfileProductEditWindow(bundle);
                        break;
                    case 54:
                        newPage = new SpeakerDetailWindow(bundle);
                        break;
                    case 55:
                        newPage = new RealStuffPage(bundle);
                        break;
                    default:
                        newPage = null;
                        break;
                }
            } catch (PageException ex) {
                //页面创建失败，记录并上报
                Logger.logException(ex);
                ErrorReporter.getInstance().report(ex.getMessage());
            }

            if (newPage != null) {
                if (usingTransition) {
                    stack.addPageWithMode(newPage, (byte) 0);
                } else {
                    stack.addPage(newPage);
                }
            }
        }
        return newPage;
    }
}
