/*
 * Snaps the wheel forward to the next row boundary and selects the next row plus the wheel's
 * offset. For example, lastScrollY 150 with 40 px rows has offset 30, so it scrolls to 150 − 30 +
 * 40 = 160.
 */
package com.lorlerex.ui;

class WheelSnapForwardRunnable implements Runnable {
    final WheelSnapRunnable parent;
    final int offset;
    final int position;

    WheelSnapForwardRunnable(WheelSnapRunnable parent, int offset, int position){
        this.parent = parent;
        this.offset = offset;
        this.position = position;
    }

    @Override
    public void run() {
        parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - offset + parent.wheel.rowHeight);
        parent.wheel.selectedPosition = position + 1  + parent.wheel.offset;
        parent.wheel.notifySelectionChanged();
    }
}
