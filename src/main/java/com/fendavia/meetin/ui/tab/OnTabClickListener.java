package com.fendavia.meetin.ui.tab;

import com.fendavia.meetin.main.window.FunctionPageId;

/**
 * tab 点击监听器
 */
public interface OnTabClickListener {
    /**
     * 当tab被点击时<br>
     * @param data 关联的页面ID
     * @param position 该tab进行点击的page的位置索引
     * @return 返回true表示这个点击事件已经处理过，返回false表示这个点击事件没有处理过
     */
    boolean onTabClick(FunctionPageId data, int position);
}//end OnTabClickListener interface
