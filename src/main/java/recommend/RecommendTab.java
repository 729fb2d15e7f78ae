/*
 * Recommend tab page whose title bar holds a centered TabLayout above a two-page ViewPager showing
 * the meeting list, then the speaker list. Presenters are created in the constructor. The content
 * view is built once, on the first createContentView, which also starts loading. Entering the page
 * schedules a delayed meeting refresh through RefreshMeetingTask. markFinished releases and clears
 * both presenters and dismisses the last dialog shown, so later refresh tasks do nothing.
 */
package recommend;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageContainer;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.main.window.BaseTabPage;
import com.fendavia.meetin.meeting.MeetingListView;
import com.fendavia.meetin.meeting.MeetingPresenter;
import com.fendavia.meetin.speaker.SpeakerListView;
import com.fendavia.meetin.speaker.SpeakerListPresenter;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.ui.titlebar.TitleBarLayout;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import app.base.ResourceHelper;

import app.util2.WeakHandler;

import app.dao.UserProfileHelper;

/**
 * 推荐tab页，包含会议列表与讲师列表
 */

public class RecommendTab extends BaseTabPage {

    /**
     * tab文字选中与未选中时的颜色
     */
    private static final int tabActiveColor = ResourceHelper.getColor(R.color.meeting_list_tab_active);
    /**
     * Both tab colors are read once at class initialization, so ResourceHelper must be able to
     * resolve colors by then.
     */
    private static final int tabInactiveColor = ResourceHelper.getColor(R.color.meeting_list_tab_inactive);

    private TabLayout tabLayout;

    private TitleBarLayout titleBar;

    private Dialog dialog;
    /**
     * Package-visible so RefreshMeetingTask can reach it. markFinished sets it to null, which that
     * task checks before refreshing.
     */
    MeetingPresenter meetingPresenter = null;
    private SpeakerListPresenter speakerPresenter = null;

    public RecommendTab(PageContainer container) {
        super(container, R.drawable.tab_recommend_icon, false);

        pageId.pageType = 15;

        pageParam = PageParam.createWithTitle(4, null, 0);

        pageParam.getLeftItem().type = 9;
        // createTabLayout assigns tabLayout here, before any content exists, and createContentView
        // later links it to the pager.
        pageParam.getLeftItem().customView = createTabLayout();

        pageParam.state = 0;

        pageParam.backgroundColor = 0;
        pageParam.bottomLineColor = 0;

        meetingPresenter = new com.fendavia.meetin.meeting.MeetingPresenter(getContext());
        speakerPresenter = new SpeakerListPresenter(getContext());
    }

    @Override
    protected ViewGroup createContentView() {
        // Guards the build so it happens once; later calls return the same title bar without
        // recreating views or restarting loading.
        if (titleBar == null) {
            //会议view
            MeetingListView meetingView = meetingPresenter.getListView();
            //讲师view
            SpeakerListView speakerView = speakerPresenter.getListView();

            //设置监听器
            meetingView.setMeetingListViewListener(meetingPresenter);
            //设置id
            meetingView.setMeetingType(meetingPresenter.getSourceId());

            //一个viewPager
            ViewPager pager = new ViewPager(getContext());
            // The order of this list must match the titles array, because the adapter pairs them
            // by position: index 0 is meetings and index 1 is speakers.
            List<View> list = new ArrayList<>();

            //先添加会议列表view，后添加讲师列表view
            list.add(meetingView);
            speakerView.setSpeakerListViewListener(speakerPresenter);
            speakerView.loadLocalStuff();
            // The adapter is set before setupWithViewPager below, because TabLayout creates its
            // tabs from the adapter's page titles.
            list.add(speakerView);

            //对应的标题集和
            String[] titles = {
                    ResourceHelper.getString(R.string.recommend_meeting_title_meeting),
                    ResourceHelper.getString(R.string.recommend_meeting_title_speaker)
            };

            //创造这些的适配器
            pager.setAdapter(new RecommendPagerAdapter(this, list, titles));

            //设置viewpager
            tabLayout.setupWithViewPager(pager);

            //包含viewpager的新控件
            titleBar = new TitleBarLayout(getContext(), pageParam, pager);

            //添加上listener
            titleBar.getTitleBarView().setOnTitleBarClickListener(this);

            //背景
            titleBar.setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
            // Loading starts only after both views are wired to their presenters and placed in the
            // pager.
            meetingPresenter.startLoading();

            speakerPresenter.attach();

        }

        return titleBar;
    }

    @Override
    public void markFinished() {
        super.markFinished();
        // Null checks allow markFinished to run more than once. The fields are cleared afterwards
        // so a pending RefreshMeetingTask finds no presenter.
        if (meetingPresenter != null) {
            meetingPresenter.release();
        }
        if (speakerPresenter != null) {
            speakerPresenter.detach();
        }
        if (titleBar != null) {
            titleBar.resetTitleBar();
        }

        // Only the dialog most recently stored by showCreateMeetingDialog is dismissed here.
        if(dialog != null) {
            dialog.dismiss();
        }
        meetingPresenter = null;
        speakerPresenter = null;
    }

    @Override
    public void onLoadContent() {
        setTabGesture(false);
    }

    /**
     * 创造tabLayout对象
     *
     * @return view
     */
    private View createTabLayout() {
        tabLayout = (TabLayout) inflateView(R.layout.meeting_title_tab_layout);
        // MODE_FIXED spreads the two tabs evenly. The FrameLayout wrapper below keeps the
        // wrap-content layout centered inside the title bar item.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(ResourceHelper.getColor(R.color.theme_color));
        tabLayout.setTabTextColors(tabInactiveColor, tabActiveColor);

        // 将tabLayout居中放置在容器中
        FrameLayout tabLayoutContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams tabLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tabLayoutParams.gravity = Gravity.CENTER;
        tabLayoutContainer.addView(tabLayout, tabLayoutParams);

        return tabLayoutContainer;
    }

    @Override
    public boolean onWindowHidden(TitleBarButton button) {
        //创建dialog
        showCreateMeetingDialog();
        return true;
    }

    @Override
    public boolean onCenterButtonClick(TitleBarButton button) {
        return false;
    }

    @Override
    public void onEnter(BasePage enterFrom) {
        super.onEnter(enterFrom);
        // The refresh runs 300 ms later on the main thread; the task skips it if the presenter has
        // been released by then.
        WeakHandler.postToMainDelayed(new RefreshMeetingTask(this), 300L);
    }

    @Override
    public void onEnterWithArgs(BasePage enterFrom, Bundle args) {
        super.onEnterWithArgs(enterFrom, args);
        // Bundle.getBoolean returns false for a missing key. The pending profile therefore opens
        // only when args exist, the flag is true and no profile flag is set yet.
        if(args != null && args.getBoolean("BUNDLE_KEY_IS_THE_LAST_PAGE") && !UserProfileHelper.getInstance().hasProfileFlag()) {
            speakerPresenter.openPendingProfile();
        }
    }

    public void showCreateMeetingDialog(){
        // Each call replaces the stored dialog, and markFinished dismisses the one stored last.
        dialog = DialogHelper.buildOkDialog(getContext(), R.string.create_meeting_dlg_title, R.string.create_meeting_dlg_content, null);
        dialog.show();
    }

}
