/*
 * Keeps the activity's stack of pages and drives their life cycle together with a
 * GestureViewFlipper and one shared TitleBarView. addPage pushes the page, calls onLoseFocus on
 * the old top and onOpen on the new one, then starts the flip; onPageAnimationEnd later calls
 * onPageOpened, which applies the title bar and calls onShow. closePage only hides the top page
 * and flips back. The pop, onDestroy and the lower page's onRegainFocus follow in
 * onPageAnimationEnd, which also keeps closing pages while the closing flag is set. Title bar
 * clicks, back, pause, resume and activity results go to the top page.
 */
package com.fendavia.meetin.main.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.model.Bundle2;
import app.resources.ErrorReporter;
import app.stats.StatsReporter;
import app.ui.banner.RecommendMatchBanner;
import app.ui.banner.SwipeDismissDialog;
import app.util2.Logger;
import app.util2.ViewUtils;
import app.util2.WeakHandler;
import com.fendavia.meetin.contact.ContactListener;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.main.MainActivity;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.ui.page.GestureViewFlipper;
import com.fendavia.meetin.ui.page.PageFlipCallback;
import com.fendavia.meetin.ui.titlebar.OnTitleBarClickListener;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.ui.titlebar.TitleBarView;
import imageconfig.ImageLoader;

import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

public final class PageManager implements ContactListener, OnTitleBarClickListener
{
    private MainActivity activity = null;
    /**
     * One title bar serves all pages. Because a view has a single parent, mountTitleBar moves it
     * between the activity's foreground view and page wrappers.
     */
    TitleBarView titleBar = null;

    /**
     * The last element is the top page; getPageAt(1) reads it and getPageAt(2) reads the page
     * below.
     */
    private Stack<BasePage> pageStack;

    private GestureViewFlipper viewFlipper = null;

    private PageFlipCallback flipListener = null;
    private byte gestureMode = 0;

    protected boolean closing = false;

    /**
     * Holds a page whose onShow was deferred because touch was blocked; the next onPageOpened call
     * shows it and reports the miss.
     */
    private BasePage pendingPage = null;

    WeakHandler loader = null;

    int promptStatus = 0;

    /**
     * The activity must already provide its title bar and flipper. Title bar clicks then come to
     * onWindowHidden, onCenterButtonClick and onContactClick below, which forward them to the top
     * page.
     */
    public PageManager(MainActivity activity)
    {
        this.activity = activity;
        this.titleBar = activity.getTitleBar();
        this.viewFlipper = activity.getGestureFlipper();
        this.pageStack = new Stack<BasePage>();
        this.flipListener = new WindowPageListener(this);

        titleBar.setOnTitleBarClickListener(this);
    }

    private void registerContactListener()
    {
        loader = new WeakHandler(new WindowMessageHandler(this));

        ContactManager.getInstance().addListener(this);
    }

    public void unregisterContactListener()
    {
        ContactManager.getInstance().removeListener(this);
    }

    private void showProfileDialog(String from, Bundle2 match)
    {
        SwipeDismissDialog.dismissAll();
        Profile profile = new Profile(match);
        new RecommendMatchBanner(getContext(), from, profile).show();
    }

    /**
     * Wraps the page view in a vertical container and mounts the title bar.
     */
    private View mountPageView(PageParam oldConfig, PageParam newConfig)
    {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.TRANSPARENT);

        // A view that has a parent cannot be added elsewhere, so it is first detached from any
        // earlier wrapper; addView would throw otherwise.
        if (newConfig.view.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) newConfig.view.getParent()).removeView(newConfig.view);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(newConfig.view, params);
        // Runs after the view is in the new wrapper, because mountTitleBar finds each page's
        // wrapper through its view's parent.
        mountTitleBar(true, oldConfig, newConfig);
        return layout;
    }

    /**
     * 增加page
     */
    public boolean addPage(BasePage page)
    {
        boolean opened = false;
        PageParam config = page.getPageConfig();
        // With nothing to show, returns false and leaves the stack unchanged.
        if (config == null || config.view == null)
            return false;
        // Refused during a flip; the caller gets false and has to open the page again later.
        if (viewFlipper.isAnimating())
        {
            Logger.info("当前不允许调用addPage接口，无法打开" + page);
            return false;
        }

        // Type 0 is the FunctionPageId default; the page is reported but still opened.
        if (page.getPageId().isType(0))
        {
            Logger.warn("没有设置mPageId");
            ErrorReporter.getInstance().report("no pageId");
        }
        StatsReporter.checkResultCode(page.getPageId().pageType, 10600);

        // Read before the push, so this is the page that will sit just below the new one.
        BasePage currentPage = getPageAt(1);
        config.normalize();

        View parent = mountPageView(currentPage == null ? null : currentPage.pageConfig, config);
        // Items are sorted in place in natural order, so they must be Comparable.
        Collections.sort(config.items);

        Logger.info("addPage: " + page);
        pageStack.push(page);
        if (currentPage != null)
        {
            Logger.info("onLoseFocus:" + currentPage);
            currentPage.onLoseFocus(page);
        }

        Logger.info("onOpen:" + page);
        page.onOpen();

        // onShow is not called here; it comes from onPageOpened when onPageAnimationEnd runs.
        viewFlipper.showNext(parent, config.state, config.showAnimator, flipListener);
        opened = true;

        return opened;
    }

    /**
     * 添加page，可以选择动画效果
     *
     * @param state
     *            动画效果
     */
    public boolean addPageWithMode(BasePage page, byte state)
    {
        PageParam pageConfig = page.getPageConfig();
        if (pageConfig == null)
            return false;
        // The mode replaces the page's stored state, so a later closeTopPage(true) uses the same
        // animation.
        pageConfig.state = state;
        return addPage(page);
    }

    public boolean isTopPage(FunctionPageId pageId)
    {
        BasePage basePage = getTopPage();
        if (basePage == null)
            return false;

        // A container is asked about its current sub-page instead of having its own id compared.
        if (basePage instanceof PageContainer)
            return ((PageContainer) basePage).isCurrentPage(pageId);
        else
            return basePage.getPageId().equals(pageId);
    }

    /**
     * 关闭page
     *
     * @return 是否关闭成功
     */
    public boolean closeTopPage(boolean withAnim)
    {
        BasePage page = getTopPage();
        // An empty stack counts as closed. With animation the page's own state is passed; without
        // it, state 0.
        return page == null ? true : closePage(withAnim ? page.pageConfig.state : (byte) 0);
    }

    public void removeTopPage()
    {
        // Removes the page just below the top, without animation, because removePageById looks at
        // getPreviousPage.
        removePageById((FunctionPageId) null);
    }

    public void removePageById(FunctionPageId pageId)
    {
        BasePage page = getPreviousPage();
        if (page != null)
        {
            // Only the second page is checked. A null id matches it, and a matching id deeper down
            // is left in place.
            if (pageId == null || page.getPageId().equals(pageId))
            {
                removePage(page);
            }
        }
    }

    public void removePage(BasePage page)
    {
        // There is no flip and no focus change: the page gets onHide and onDestroy, but no other
        // page gets onRegainFocus.
        pageStack.remove(page);
        // The flipper holds the wrapper built by mountPageView, so the view's parent is removed
        // when there is one.
        ViewParent parent = page.getPageConfig().view.getParent();
        if (parent instanceof View)
        {
            viewFlipper.removePage((View) parent);
        }
        else
        {
            viewFlipper.removePage(page.getPageConfig().view);
        }

        page.onHide();
        page.onDestroy();
    }

    public boolean closeAllPages(boolean withAnim)
    {
        Logger.info("关闭所有page");
        // While closing is set, each onPageAnimationEnd closes the next page until the stack is
        // empty. If the first close returns false because the manager is busy, the flag stays set
        // and the end of the running animation starts the closing. An empty stack leaves it clear.
        this.closing = !pageStack.isEmpty();

        applyFullscreen();

        return closeTopPage(withAnim);
    }

    public void setGestureMode(byte pagerGestureMode)
    {
        gestureMode = pagerGestureMode;
        viewFlipper.setGestureMode(gestureMode);
    }

    /**
     * 判断当前对应的activity中是否包含给定的pageId对应的page(或pagecontainer的子page)界面（包括不在栈顶的界面）.
     */
    public boolean hasPageWithId(int pageId) {
        if (pageStack == null || pageStack.isEmpty()) {
            return false;
        }

        Iterator<BasePage> itr = pageStack.iterator();
        while (itr.hasNext()) {
            BasePage page = itr.next();
            // For a container only hasPage is asked; its own pageType is not compared.
            if (page instanceof PageContainer) {
                // 是PageContainer，判断是否在PageContainer栈中
                if (((PageContainer) page).hasPage(pageId)) {
                    return true;
                }
                continue;
            } else {
                // 不是PageContainer，判断type
                if (page.getPageId().isType(pageId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean onBackPressed()
    {
        boolean stopEvent = false;

        BasePage page = getTopPage();
        if (page == null)
            return stopEvent;
        // The page's own onBackPressed is not called here; onPageBackPressed does that.
        if (page.handlesBack())
        {
            stopEvent = true;
        }
        else {
            if (getPageCount() == 1) {
                // the last remaining page is not closed here
                stopEvent = false;
            } else {
                stopEvent = closeTopPage(true);
            }
        }
        // Returns false for an empty stack, true when the page handles back, and false with one
        // page left. Otherwise it returns closeTopPage's result, which is false while anything
        // animates.
        return stopEvent;
    }

    public void onPageOpened(BasePage openedPage)
    {
        // A page still waiting from a touch-blocked open gets its late onShow before the new page
        // is handled.
        if (pendingPage != null)
        {
            ErrorReporter.getInstance().report("Miss OnOpened for " + pendingPage);
            pendingPage.onShow();
            pendingPage = null;
        }
        if (openedPage == null)
            return;

        BasePage prevPage = getPreviousPage();
        PageParam newConfig = openedPage.getPageConfig();
        // After the open animation, the bar returns to the activity's foreground view if the new
        // page keeps items.
        mountTitleBar(false, prevPage == null ? null : prevPage.pageConfig, newConfig);

        applyTitleBarConfig(newConfig);

        if (activity.isTouchBlocked())
        {
            Logger.info("pending onOpened:" + openedPage);
            pendingPage = openedPage;
        }
        else
        {
            Logger.info("onOpened:" + openedPage);
            openedPage.onShow();
        }
    }

    public void onPageVisibilityChanged(boolean isVisible) {
        BasePage page = getTopPage();
        if(page == null)
            return;
        page.onVisibilityChanged(isVisible);
    }

    /**
     * @param lastTopPage
     *            the page that was on top before it was closed.
     * @param newTopPage
     *            the page that is on top now.
     */
    public void onPageFocusChanged(BasePage lastTopPage, BasePage newTopPage)
    {
        mountTitleBar(false, lastTopPage == null ? null : lastTopPage.pageConfig, newTopPage == null ? null : newTopPage.pageConfig);
        Bundle savedState = null;
        if (lastTopPage != null)
        {
            Logger.info("onClosed:" + lastTopPage);
            // saveState is read after onDestroy, so a page's saved state must not rely on anything
            // onDestroy released.
            lastTopPage.onDestroy();

            savedState = lastTopPage.saveState();
        }
        if (newTopPage != null)
        {
            applyTitleBarConfig(newTopPage.getPageConfig());
            Logger.info("onRegainFocus:" + newTopPage);
            StatsReporter.checkResultCode(newTopPage.getPageId().pageType, 10602);
            // The closed page and its saved state are passed along so the new top can restore from
            // them.
            newTopPage.onRegainFocus(lastTopPage, savedState);
        }
    }

    public LayoutInflater getLayoutInflater()
    {
        return this.activity.getLayoutInflater();
    }

    public ViewGroup getPageContainer()
    {
        return viewFlipper;
    }

    public Context getContext()
    {
        return this.activity;
    }

    protected void attachTitleBar(ViewGroup parent)
    {
        if (titleBar.getParent() == parent)
            return;
        if (titleBar.getParent() != null)
        {
            Logger.warn("Titlebar已经有父控件了:" + (titleBar.getParent()) + ", 新父控件:" + parent);
            if (!(titleBar.getParent() instanceof ViewGroup))
                return;
            ((ViewGroup) (titleBar.getParent())).removeView(titleBar);
        }
        // Index 0 makes the bar the first child, so in a vertical page wrapper it sits above the
        // page view.
        parent.addView(titleBar, 0);
    }

    /**
     * 设置标题栏样式
     *
     * @param config
     *            页面配置
     */
    public void applyTitleBarConfig(PageParam config)
    {
        if (config == null)
            return;
        config.normalize();
        viewFlipper.setClipChildren(config.animated);

        titleBar.setTitleBtns(config.items);
        titleBar.setTitleBkg(config.backgroundColor);
        titleBar.setTitleBottomLineBkg(config.bottomLineColor);
        // 强制刷新
        titleBar.refresh();
    }

    /**
     * 显示标题栏
     */
    public void mountTitleBar(boolean willPopup, PageParam oldConfig, PageParam newConfig)
    {
        // A page's wrapper is found only when its view sits in a LinearLayout, as mountPageView
        // builds it. keepItems decides whether the bar goes with a page.
        LinearLayout oldParent = (oldConfig == null || oldConfig.view == null || !(oldConfig.view.getParent() instanceof LinearLayout)) ? null : (LinearLayout) oldConfig.view
                .getParent();
        LinearLayout newParent = (newConfig == null || newConfig.view == null || !(newConfig.view.getParent() instanceof LinearLayout)) ? null : (LinearLayout) newConfig.view
                .getParent();

        boolean mountOld = oldConfig != null && oldConfig.keepItems && oldParent != null;
        boolean mountNew = newConfig != null && newConfig.keepItems && newParent != null;

        Logger.info("mount to:" + (willPopup ? "page" : "activity") + ", curHasTitle:" + mountOld + ", nextHasTitle:" + mountNew);
        // When both pages keep items the bar stays where it is, and animatePageTransition animates
        // its contents instead.
        if (mountOld && mountNew)
            return;

        // Before a flip, the bar is taken off the foreground view and put into the wrapper of the
        // page that keeps items, so it slides with that page.
        if (willPopup)
        {
            // While the bar rides in a page wrapper the flipper's top margin is 0, and the branch
            // below sets it back to TITLEBAR_HEIGHT. The flipper's layout params must be
            // FrameLayout ones for this cast.
            if (mountOld || oldConfig == null)
            {
                activity.getForegroundView().removeView(titleBar);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewFlipper.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
            if (mountOld && titleBar.getParent() == null)
            {
                attachTitleBar(oldParent);
            }
            else if (mountNew)
            {
                attachTitleBar(newParent);
            }
        }
        else
        {
            // After a flip, the bar leaves the page wrapper. It returns to the foreground view
            // only if the new page keeps items or there is no new page.
            if (mountOld)
            {
                oldParent.removeView(titleBar);
            }
            else if (mountNew)
            {
                newParent.removeView(titleBar);
            }
            if (mountNew || newConfig == null)
            {
                attachTitleBar(activity.getForegroundView());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewFlipper.getLayoutParams();
                params.setMargins(0, PageParam.TITLEBAR_HEIGHT, 0, 0);
            }
        }
    }

    // Called from the page animation callbacks of this package.
    void animatePageTransition(boolean pending, boolean forward, long duration)
    {
        // Going forward, the incoming page is the top and the outgoing one is below it. Going
        // back, the outgoing page is still on top, because it is popped only in
        // onPageAnimationEnd.
        BasePage page = forward ? getTopPage() : getPreviousPage();
        // 获取pageConfig
        if (page == null || page.getPageConfig() == null)
        {
            return;
        }
        PageParam newConfig = page.getPageConfig();
        viewFlipper.setClipChildren(newConfig.animated);
        // 如果pageConfig配置了keepitems的话，进行动画效果
        BasePage poppedPage = forward ? getPreviousPage() : getTopPage();
        if (poppedPage == null || poppedPage.getPageConfig() == null)
        {
            return;
        }
        PageParam oldConfig = poppedPage.getPageConfig();
        // When both pages keep items the bar stays put and only its contents change. pending
        // stages the new contents; otherwise the bar animates with the incoming page's level going
        // forward and the outgoing page's level going back.
        if (oldConfig.keepItems && newConfig.keepItems)
        {
            if (pending)
            {
                titleBar.preparePending(newConfig.items, newConfig.backgroundColor, newConfig.bottomLineColor);
            }
            else
            {
                int level = forward ? newConfig.level : oldConfig.level;
                titleBar.animate(forward, newConfig.items, level, newConfig.backgroundColor, newConfig.bottomLineColor, duration);
            }
        }
        else
        {
            // Otherwise the bar moves into the wrapper of the page that keeps it. If the incoming
            // page keeps items, its items are applied first.
            if (newConfig.keepItems)
            {
                applyTitleBarConfig(newConfig);
            }
            mountTitleBar(true, oldConfig, newConfig);
        }
    }

    final void animateTopPage()
    {
        // Runs backward with pending set, staging the contents of the page below the top before a
        // close.
        animatePageTransition(true, false, 0L);
    }

    /**
     * 页面动画结束
     */
    void onPageAnimationEnd(byte stateType, boolean isAnimating)
    {
        if (titleBar.isBusy())
        {
            // While the bar animates, this call is replayed by TitleBarClickAction when the bar
            // finishes. Only state 2 with a merely pending bar cancels the pending contents and
            // continues now.
            if ((stateType != 2) || (!titleBar.isPending()))
            {
                titleBar.setOnTitleBarAnimationEndCallback(new TitleBarClickAction(this, stateType, isAnimating));
                return;
            }
            else
            {
                titleBar.cancelPending();
            }
        }
        Logger.info("onPageAnimationEnd:" + isAnimating);
        if (stateType == 2)
        {
            BasePage nextRemoved = getTopPage();
            // For state 2 with isAnimating true, the bar goes back to the foreground view with no
            // new page, onPageOpened is skipped and closing continues.
            if (isAnimating)
            {
                mountTitleBar(false, nextRemoved == null ? null : nextRemoved.pageConfig, null);
                if (closing)
                    closeTopPage(false);
                return;
            }
        }
        if (LifeCycleManager.getInstance().getState() == BootState.FINISH)
            ImageLoader.getInstance().resume();

        BasePage topPage = getTopPage();
        // isAnimating true leads to onPageOpened for the top page; false pops the top as closed.
        if (isAnimating)
        {
            onPageOpened(topPage);
            if (closing)
                closeTopPage(false);
            return;
        }
        // The closed page leaves the stack only now, after its flip.
        pageStack.pop();
        BasePage lastTopPage = getPageAt(1);
        onPageFocusChanged(topPage, lastTopPage);
        if (pageStack.isEmpty())
        {
            closing = false;
            return;
        }
        if (closing)
        {
            // The next close is animated with that page's own state, and only when the finished
            // close had state 1.
            closeTopPage(stateType == 1 ? true : false);
        }
    }

    public BasePage getPageAt(int pos)
    {
        // pos counts from the top and must be at least 1. With 3 pages, pos 1 is index 2, pos 3 is
        // index 0 and pos 4 gives null.
        return pageStack.size() >= pos ? pageStack.get(pageStack.size() - pos) : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        BasePage current = getTopPage();
        if (current != null)
            current.onActivityResult(requestCode, resultCode, data);
    }

    public BasePage getTopPage()
    {
        return pageStack.isEmpty() ? null : pageStack.peek();
    }

    public BasePage getPreviousPage()
    {
        return getPageAt(2);
    }

    public void applyFullscreen()
    {
        ViewUtils.hideKeyboard(activity.getWindow().getDecorView());
    }

    public boolean isPageBusy()
    {
        return viewFlipper.isAnimating() || titleBar.isBusy();
    }

    public void finishHostActivity()
    {
        this.activity.onRefresh();
    }

    public int getPageCount()
    {
        return pageStack.size();
    }

    public void onPagePause()
    {
        BasePage currentTop = getTopPage();
        if (currentTop != null)
        {
            currentTop.onStop();
        }
    }

    public void onPageResume()
    {
        BasePage currentTop = getTopPage();
        if (currentTop != null)
        {
            currentTop.onResume();
        }
    }

    public void onPageBackPressed()
    {
        BasePage currentTop = getTopPage();
        if (currentTop != null)
        {
            currentTop.onBackPressed();
        }
    }

    /**
     * 重置pages。只有当窗口不在首页时才会重置。
     */
    public void resetPages(boolean force)
    {
        // Skipped when a page already answers to type 11, the id MainWindow sets, unless forced.
        // closeAllPages only starts the closing, so pages may still be on the stack when
        // onEnterMainScreen runs.
        if (!this.hasPageWithId(11) || force)
        {
            this.closeAllPages(false);

            this.activity.onEnterMainScreen();
            registerContactListener();
        }
    }

    /**
     * Closes the currently displayed page.
     * 
     * @param withAnimType the animation used to close the page.
     * @return true if the current page is closed or if there is no page to close.
     */
    public boolean closePage(byte withAnimType)
    {
        if (isPageBusy())
        {
            Logger.info("当前不允许调用closePage接口");
            return false;
        }

        if (pageStack.isEmpty())
        {
            Logger.info("还没加入任何页面就closePage了！");
            closing = false;
            return true;
        }

        BasePage currentTop = getTopPage();
        BasePage nextTop = getPreviousPage();
        // The bar is placed before the flip so it slides with the page that keeps it.
        mountTitleBar(true, currentTop.pageConfig, nextTop == null ? null : nextTop.pageConfig);

        Logger.info("onClose:" + currentTop);
        StatsReporter.checkResultCode(currentTop.getPageId().pageType, 10601);
        // The page is hidden now but stays on the stack; the pop and onDestroy follow in
        // onPageAnimationEnd.
        currentTop.onHide();
        viewFlipper.showPrevious(withAnimType, currentTop.pageConfig.hideAnimator);
        return true;
    }

    @Override
    public boolean onWindowHidden(TitleBarButton source)
    {
        // Returns false when busy. Otherwise it returns true whatever the page answers, as the two
        // handlers below also do.
        if (isPageBusy())
            return false;

        BasePage page = getTopPage();
        if (page != null)
        {
            page.onWindowHidden(source);
        }

        return true;
    }

    @Override
    public boolean onCenterButtonClick(TitleBarButton source)
    {
        if (isPageBusy())
            return false;

        BasePage page = getTopPage();
        if (page != null)
        {
            page.onCenterButtonClick(source);
        }

        return true;
    }

    @Override
    public boolean onContactClick(TitleBarButton source)
    {
        if (isPageBusy())
            return false;

        BasePage page = getTopPage();
        if (page != null)
        {
            page.onContactClick(source);
        }
        return true;
    }

    @Override
    public void onMatchUpdated(String from, Bundle2 match)
    {
        // Matches with no name are ignored; the others replace any open swipe dialogs with a new
        // banner.
        if (match == null)
            return;

        if (!TextUtils.isEmpty(match.getName()))
            showProfileDialog(from, match);
    }

    @Override
    public void onMatchRemoved(String from, Bundle2 match)
    {
    }
}
