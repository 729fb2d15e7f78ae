/*
 * Marker interface with no methods; MeetingManager keeps a list of these observers.
 */
package com.fendavia.meetin.meeting;

public interface MeetingObserver {
}
