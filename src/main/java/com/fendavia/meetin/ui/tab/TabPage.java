package com.fendavia.meetin.ui.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;

import app.util2.Logger;

/**
 * 为TabLayout提供数据的基础类
 * 必须继承该类
 */
@SuppressWarnings("WeakerAccess")
public abstract class TabPage {

    /**
     * The state goes from NOT_READY to LOADING (only when showLoading is set) and then to READY.
     * reset returns it to NOT_READY.
     */
    public static final byte STATE_NOT_READY = 0;
    private static final byte STATE_LOADING = 1;
    public static final byte STATE_READY = 2;

    /**
     * This is -1 until the layout calls setPosition.
     */
    protected int position = -1;
    protected final Context context;
    protected final boolean showLoading;//只写参数，初始化时设定

    private ViewGroup container = null;
    protected View tabView = null;
    private byte state = STATE_NOT_READY;
    private boolean opening = false;
    private int openCount= 0;

    /**
     * @param context 共享上下文
     * @param showLoading 是否展示正在加载动画
     * */
    public TabPage(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }//end TabPage instance constructor

    /**
     * 设置该Page所属的Tab的索引
     * @param position 该Page所属的Tab的索引
     */
    void setPosition(int position){
        this.position = position;
    }//end setPosition method

    int getState() {
        return state;
    }//end getState method

    /**
     * With showLoading the pager first shows the loading view, and the real content is handled in
     * finishOpen. Without it, the content view is built at once and the page counts as READY.
     */
    void open() {
        //load view
        if(showLoading){
            container = createLoadingView();
            state = STATE_LOADING;
        }else{
            container = createContentView();
            state = STATE_READY;
        }

        this.opening = true;
        // openCount is never reset, so the first open passes 1, and a reopen after destroy passes
        // 2.
        this.onOpen(++this.openCount);
    }//end open method

    /**
     * 页面即将被打开
     *
     * @param openCount 打开的次数（从1开始）
     */
    public void onOpen(int openCount) {
        Logger.trace("onOpen " + position + ". " + openCount + " times");
    }//end onOpen method

    /**
     * From LOADING, the container still holds the loading view and is handed to onContentAttached.
     * From any other state, createContentView runs again and replaces the container. The page
     * always ends READY.
     */
    void finishOpen(){
        opening = false;
        if (state == STATE_LOADING) {
            //has loading page, notify the container
            onContentAttached(container);
        } else if(state != STATE_LOADING) {
            //create page directly
            container = createContentView();
        }

        state = STATE_READY;
        onOpened();
    }//end finishOpen method

    /**
     * 页面已经被打开
     * */
    public void onOpened(){
        Logger.trace("onOpened " + position);
    }//end onOpened method

    /**
     * 销毁时状态恢复
     */
    public void onTabDestroy() {
        Logger.trace("onTabDestroy " + position);
        reset();
    }//end onTabDestroy method

    /**
     * 失去焦点
     */
    public void onLoseTabFocus(){
        Logger.trace("onLoseTabFocus " + position);
    }//end onLoseTabFocus method

    /**
     * 恢复焦点状态(重新回到页面)
     */
    public void onRegainTabFocus() {
        Logger.trace("onRegainTabFocus " + position);
    }//end onRegainTabFocus method


    /**
     * 获取Page的作为ViewPager的Content内容
     * @return Page的View
     */
    ViewGroup getContentView() {
        return container;
    }//end getContentView method

    /**
     * 复写该方法以自定义Tab样式和行为
     * @return 新的Tab布局
     */
    @SuppressLint("SetTextI18n")
    public View getTabView() {
        // The tab view is built once and cached. The label is position + 1, so position 0 shows
        // "Tab1".
        if (tabView == null) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_title_text_size));
            textView.setTextColor(ResourceHelper.getColor(R.color.white));
            textView.setText("Tab" + (position+1));
            int padding = ResourceHelper.getDimensionPixelSize(R.dimen.tab_pager_bar_icon_padding);
            textView.setPadding(padding, padding, padding, padding);
            tabView = textView;
        }

        return tabView;
    }//end getTabView method

    /**
     * 创建加载动画中的视图<br>
     * @see TabPage#showLoading
     * @return 加载动画的视图
     */
    protected ViewGroup createLoadingView() {
        FrameLayout loadingView = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(ResourceHelper.getDefaultTintedDrawable(R.drawable.normal_loading_anim));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loadingView.addView(progressBar, layoutParams);
        return loadingView;
    }//end createLoadingView method

    /**
     * 子类应该构建自身的视图结构并且返回<br>
     * @return 功能页面的视图结构
     */
    protected ViewGroup createContentView() {
        return new FrameLayout(context);
    }//end createContentView method

    /**
     * 加载完成时调用（重载用）
     * @param contentView 页面总视图
     */
    protected void onContentAttached(ViewGroup contentView) {

    }//end onContentAttached method

    /**
     * 重置状态，丢弃视图树
     */
    public void reset() {
        this.container = null;
        // 0 is STATE_NOT_READY, so the next instantiateItem opens the page again. openCount is
        // kept.
        state = 0;
        opening = false;
    }//end reset method

    /**
     * 设置Tab激活状态(子类可以重写)
     * @param tabView 该Tab的视图
     * @param active 是否激活
     */
    public void setTabActive(View tabView, boolean active) {
        Logger.trace(active ? "active tab:" + position : "deactive tab:" + position);
        // Inactive tabs are drawn at 40% opacity.
        tabView.setAlpha(active ? 1 : 0.4f);

    }//end setTabActive method

    boolean isOpening() {
        return this.opening;
    }//end isOpening method
}//end TabPage class
