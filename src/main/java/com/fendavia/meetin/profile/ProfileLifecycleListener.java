/*
 * Callback trio for a profile page entering, leaving and exiting.
 */
package com.fendavia.meetin.profile;

public interface ProfileLifecycleListener
{
    void onEnter();

    void onLeave();

    void onExit();
}
