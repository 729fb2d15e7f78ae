/*
 * Empty class with no fields or methods besides its constructor.
 */
package com.fendavia.meetin.meeting;

class MeetingPlaceholder {
    MeetingPlaceholder() {
    }
}
