/*
 * ProfileManager.notifyProfileChanged calls this outside its listener lock.
 */
package com.fendavia.meetin.profile;

public interface ProfileUpdateListener {
    void onProfileChanged();
}
