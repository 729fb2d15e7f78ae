/*
 * Receives each status byte a CardLoader reports after a load succeeds or fails.
 */
package com.fendavia.meetin.recommend;

public interface CardLoaderCallback {

    void onStatusChanged(byte newStatus);

}
