package com.fendavia.meetin.ui.tab;

import android.view.View;

import com.fendavia.meetin.main.window.BaseTabPage;

import app.util2.Logger;

/**
 * The tab position is fixed when the listener is created.
 */
class TabViewClickListener implements View.OnClickListener {
    final TabPagerLayout owner;
    private final int tabPosition;

    /**
     * @param owner 所属的TabPagerLayout
     * @param tabPosition 所属的Tab的位置索引
     */
    public TabViewClickListener(TabPagerLayout owner, int tabPosition) {
        this.owner = owner;
        this.tabPosition = tabPosition;
    }// end TabViewClickListener instance constructor

    @Override
    public void onClick(View v) {
        try {
            // onClickTabListener must be set before a tab is clicked. If a holder is not a
            // BaseTabPage, the click is only logged and the tab does not switch.
            boolean eventTreated = owner.onClickTabListener.onTabClick(((BaseTabPage)owner.viewHolders.get(tabPosition)).getPageId(), tabPosition);//基础类型的转换

            // True means the listener handled the click, so the page is not switched.
            if (eventTreated) {
                //事件已经被外部处理，直接返回

            } else {
                //标准处理
                owner.setCurrentItem(tabPosition);
            }//end if
        } catch (ClassCastException e) {
            Logger.d("转换类型发生错误：T -> FunctionTabPage");
        }//end try
    }//end onClick method
}//end TabViewClickListener class
