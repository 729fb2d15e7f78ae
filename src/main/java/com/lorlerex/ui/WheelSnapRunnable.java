/*
 * Checks whether scrolling has stopped and then snaps the wheel to the nearest row. While scrollY
 * still differs from the last sample, it records the new value and schedules settleRunnable again
 * after settleDelay. Once two samples match, it splits the position into a row index and a
 * remainder: a zero remainder selects the row directly, and anything else posts a forward or
 * backward snap.
 */
package com.lorlerex.ui;

class WheelSnapRunnable implements Runnable {
    final WheelView wheel;
    WheelSnapRunnable(WheelView w){ wheel = w; }
    @Override
    public void run() {
        int scrollY = wheel.getScrollY();
        if (wheel.lastScrollY - scrollY == 0){
            int offset = wheel.lastScrollY  % wheel.rowHeight;
            int position = wheel.lastScrollY / wheel.rowHeight;
            if (offset == 0){
                wheel.selectedPosition = position + wheel.offset;
                wheel.notifySelectionChanged();
            }else{
                // A remainder of exactly half a row snaps backward. For example, with 40 px rows a
                // remainder of 20 goes back and 21 goes forward.
                if (offset > wheel.rowHeight / 2){
                    wheel.post(new WheelSnapForwardRunnable(this, offset, position));
                }else{
                    wheel.post(new WheelSnapBackwardRunnable(this, offset, position));
                }
            }
        }else{
            wheel.lastScrollY = wheel.getScrollY();
            wheel.postDelayed(wheel.settleRunnable, wheel.settleDelay);
        }
    }
}
