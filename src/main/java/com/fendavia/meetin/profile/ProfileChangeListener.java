/*
 * ProfileManager.notifyChangeListeners calls this with the unmasked flag it derives.
 */
package com.fendavia.meetin.profile;

public interface ProfileChangeListener {
    void onChangeNotified(boolean unmasked);
}
