/*
 * Four events: an error carrying a string, load start, load end and refresh.
 */
package com.fendavia.meetin.meeting;

public interface MeetingDetailCallback {
    void onError(String uin);

    void onLoadStart();

    void onLoadEnd();

    void onRefresh();
}
