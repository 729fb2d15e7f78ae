/*
 * Scrolls the wheel so that row position sits at y = position × rowHeight, either smoothly or at
 * once, and then notifies the selection. For example, row 3 with 40 px rows scrolls to y 120.
 */
package com.lorlerex.ui;

class WheelScrollRunnable implements Runnable {
    final WheelView wheel;
    final boolean smooth;
    final int position;

    WheelScrollRunnable(WheelView wheel, boolean smooth, int position){
        this.wheel = wheel;
        this.smooth = smooth;
        this.position = position;
    }

    @Override
    public void run() {
        if (smooth){
            wheel.smoothScrollTo(0, position * wheel.rowHeight);
        }else{
            wheel.scrollTo(0, position * wheel.rowHeight);
        }
        wheel.notifySelectionChanged();
    }
}
