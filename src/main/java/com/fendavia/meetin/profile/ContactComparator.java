/*
 * Orders SettingsRecord values by passing four fields and the version of each to
 * Profile.compareEntries, so the order is whatever that method defines. The raw compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.fendavia.meetin.profile;

import app.model.SettingsRecord;

import java.util.Comparator;

class ContactComparator implements Comparator {
    final Profile profile;

    ContactComparator(Profile profile) {
        this.profile = profile;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareItems((SettingsRecord) first, (SettingsRecord) second);
    }

    public int compareItems(SettingsRecord first, SettingsRecord second) {
        // The same reference counts as equal without reading any field.
        if (first == second) {
            return 0;
        }
        return this.profile.compareEntries(first.getPriority(), first.getCount(), first.getLimit(), first.getOffset(), second.getPriority(), second.getCount(), second.getLimit(), second.getOffset(), first.getVersion(), second.getVersion());
    }
}
