package com.lorlerex.ui;

/**
 * Receives the wheel's selected item once scrolling settles.
 */
public interface OnWheelViewSelectedListener {
    /**
     * @param index 滚轮选中的视图在滚轮列表中的位置
     * @param item 滚轮选中视图的文本内容
     * @param wheel 事件源
     */
    void onWheelSelected(int index, String item, WheelView wheel);
}
