/*
 * Three view styles, each carrying a fixed integer code from 0 to 2.
 */
package com.fendavia.meetin.ui.widget;

public enum ViewStyle {
    SIMPLE(0), DOUBLE(1), RECTANGLE(2);
    int value;
    ViewStyle(int value) {
        this.value = value;
    }
}
