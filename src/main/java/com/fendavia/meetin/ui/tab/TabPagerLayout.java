/*
 * Hosts a bar of tab views above a swipeable pager and keeps both in step with one list of TabPage
 * holders. setViewHolders builds a tab per holder and hands the list to a TabPagerAdapter, which
 * opens pages as the pager needs them. Swipes, tab clicks and setCurrentItem all end in
 * onPageSelected, which moves the active tab look and focus callbacks from currentPosition to the
 * new page. A page still opening is finished once scrolling goes idle.
 */
package com.fendavia.meetin.ui.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.fendavia.meetin.R;

import java.util.List;

import app.base.ResourceHelper;

public class TabPagerLayout<T extends TabPage> extends LinearLayout implements ViewPager.OnPageChangeListener {
    protected TabPagerViewPager viewPager;
    protected View tabsBarTopLine;
    protected LinearLayout tabBar;

    protected TabPagerAdapter adapter;
    protected List<T> viewHolders;

    protected int scrollState;
    /**
     * Index of the last page passed to onPageSelected; updateTabStates and the focus calls treat
     * it as the page being left.
     */
    protected int currentPosition = 0;

    protected OnTabClickListener onClickTabListener = null;

    public TabPagerLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * 设置tab监听对象
     * @param listener tab监听对象
     */
    public void setOnClickTabListener(OnTabClickListener listener){
        onClickTabListener = listener;
    }//end setOnClickTabListener method


    /**
     * Run from the constructor; the inflated layout must supply the pager, bar and top line ids,
     * and this layout registers for the pager's page changes.
     */
    public void initView() {
        inflate(getContext(), R.layout.tab_pager_layout, this);
        setOrientation(VERTICAL);

        viewPager = (TabPagerViewPager) findViewById(R.id.tab_pager_content);
        viewPager.addOnPageChangeListener(this);
        tabsBarTopLine = findViewById(R.id.tab_pager_bar_top_line);
        tabBar = (LinearLayout) findViewById(R.id.tab_pager_bar);
    }//end initView method

    /**
     * 设置所有ViewHolder，此操作将替换当前所有的tab
     * @param holders 新的ViewHolder列表
     */
    public void setViewHolders(List<T> holders) {
        // The caller's list is kept, not copied, so clearViewHolders later empties that same list.
        viewHolders = holders;
        tabBar.removeAllViews();

        //处理tab,从左开始排序
        int index = 0;
        for (T viewHolder : viewHolders) {
            viewHolder.setPosition(index);
            View tabView = viewHolder.getTabView();
            addTabView(tabView);
            viewHolder.setTabActive(tabView, index == 0);
            index ++;
        }//end for

        //处理content
        if (adapter == null) {
            // The adapter reads viewHolders through this layout, so later calls only need to
            // notify it.
            adapter = new TabPagerAdapter(this);

            viewPager.setAdapter(adapter);//setAdapter之后，mCurrentItem会变为0
        } else {
            adapter.notifyDataSetChanged();
        }

        // Holders must be non-empty, since page 0 is fetched below. If the pager already shows
        // item 0, no selection event fires, so onPageSelected is called directly and page 0 is
        // opened and finished here rather than waiting for a scroll-idle event.
        if (getCurrentItem() != 0) {
            //如果不为0则会触发onPageSelected
            setCurrentItem(0);
        } else {
            //手动触发onPageSelected
            onPageSelected(0);
            T tab0ViewHolder = viewHolders.get(0);
            if(tab0ViewHolder.getState() == TabPage.STATE_NOT_READY)tab0ViewHolder.open();
            if(tab0ViewHolder.isOpening())tab0ViewHolder.finishOpen();
        }
    }//end setViewHolders method

    /***
     * 设置是否允许横滑切换Tab
     * @param enable 是否允许
     */
    public void setEnableTabGesture(boolean enable) {
        viewPager.setEnableGesture(enable);
    }//end setEnableTabGesture method

    /**
     * 添加一个tab直线布局，该tab大小将自适应
     *
     * @param view tab 布局
     */
    public void addTabView(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_height), LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_icon_margin), 0, ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_icon_margin), 0);
        layoutParams.weight = 1;

        // The child count before adding equals the new tab's index, e.g. the third tab added gets
        // 2, matching its holder position.
        view.setOnClickListener(new TabViewClickListener(this, tabBar.getChildCount()));

        tabBar.addView(view, layoutParams);
    }//end addTabView method

    /**
     * 选择某个tab
     * @param selectTabPosition 新选tab的位置索引
     */
    protected void updateTabStates(int selectTabPosition){
        //恢复被选的tab
        this.viewHolders.get(currentPosition).setTabActive(this.tabBar.getChildAt(currentPosition), false);
        //选择某1个tab
        this.viewHolders.get(selectTabPosition).setTabActive(this.tabBar.getChildAt(selectTabPosition), true);
    }//end updateTabStates method

    @Override
    public void onPageSelected(int position) {
        // Skips the tab and focus updates when the page is unchanged or no holders are set, but
        // the position is still recorded below.
        if(this.currentPosition != position && viewHolders != null){
            updateTabStates(position);

            //调整失去和获得焦点
            if (this.viewHolders.size() > this.currentPosition) {
                // The size checks cover a replaced list shorter than the old position; only ready
                // pages get focus callbacks.
                T page = this.viewHolders.get(this.currentPosition);
                if (page.getState() == TabPage.STATE_READY) page.onLoseTabFocus();
            }

            if (this.viewHolders.size() > position) {
                T page = this.viewHolders.get(position);
                if (page.getState() == TabPage.STATE_READY) page.onRegainTabFocus();
                // A page not marked opening is finished here; one still opening is finished by
                // onPageScrollStateChanged when the pager settles.
                if (!page.isOpening()) page.finishOpen();
            }

        }//end if

        this.currentPosition = position;
    }//end onPageSelected method

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }//end onPageScrolled method

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // State 0 is ViewPager.SCROLL_STATE_IDLE, so a page opened during a swipe swaps in its
        // content only after motion stops.
        if (state == 0) {
            T viewHolder = this.getCurrentViewHolder();
            if(viewHolder != null && viewHolder.isOpening()){
                viewHolder.finishOpen();
            }
        }
    }//end onPageScrollStateChanged method

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }//end setCurrentItem method

    public void setCurrentItemSmooth(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }//end setCurrentItemSmooth method

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }//end getCurrentItem method

    /**
     * 清理ViewHolders（在完全不需要这些ViewHolders时执行）
     * */
    public void clearViewHolders(){
        // Each holder drops its view tree before the shared list is emptied.
        for (T viewHolder : viewHolders) {
            viewHolder.reset();
        }//end for
        viewHolders.clear();
    }//end clearViewHolders

    /**
     * 获取当前的ViewHolder
     * @return 当前索引的ViewHolder，没有时返回null
     */
    public T getCurrentViewHolder() {
        int index = viewPager.getCurrentItem();
        // Null when no list is set or the pager index is past the end, e.g. right after
        // clearViewHolders.
        return viewHolders == null || viewHolders.size() <= index ? null : viewHolders.get(index);
    }//end getCurrentViewHolder method

    /**
     * 设置顶层TabBar边条可见
     * @param visible 是否可见
     */
    public void setTabsBarTopLineVisible(boolean visible) {
        tabsBarTopLine.setVisibility(visible?VISIBLE:GONE);
    }//end setTabsBarTopLineVisible method
}
