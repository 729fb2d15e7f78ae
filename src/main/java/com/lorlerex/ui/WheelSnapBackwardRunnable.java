/*
 * Snaps the wheel back to the top of its current row by subtracting the leftover offset, then
 * selects that row plus the wheel's offset. For example, lastScrollY 130 with 40 px rows scrolls
 * to 120.
 */
package com.lorlerex.ui;

class WheelSnapBackwardRunnable implements Runnable {
    final WheelSnapRunnable parent;
    final int offset;
    final int position;

    WheelSnapBackwardRunnable(WheelSnapRunnable parent, int offset, int position){
        this.parent = parent;
        this.offset = offset;
        this.position = position;
    }

    @Override
    public void run() {
        parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - offset);
        parent.wheel.selectedPosition = position + parent.wheel.offset;
        parent.wheel.notifySelectionChanged();
    }
}
