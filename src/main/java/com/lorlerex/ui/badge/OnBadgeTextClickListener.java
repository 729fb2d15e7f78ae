/*
 * Callback that receives the BadgeImageView whose badge text was clicked.
 */
package com.lorlerex.ui.badge;

/**
 * 角标的点击回调
 */
public interface OnBadgeTextClickListener {
    void onBadgeTextClick(BadgeImageView view);
}
