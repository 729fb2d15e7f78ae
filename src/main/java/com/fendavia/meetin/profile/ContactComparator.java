package com.fendavia.meetin.profile;

import app.model.SettingsRecord;

import java.util.Comparator;

class ContactComparator implements Comparator {
    final Profile profile;

    ContactComparator(Profile profile) {
        this.profile = profile;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareItems((SettingsRecord) obj, (SettingsRecord) obj2);
    }

    /**
     * The same reference compares equal without calling Profile. Otherwise each record's priority,
     * count, limit and offset are passed first, and the two versions last.
     */
    public int compareItems(SettingsRecord settingsRecord, SettingsRecord settingsRecord2) {
        if (settingsRecord == settingsRecord2) {
            return 0;
        }
        return this.profile.compareEntries(settingsRecord.getPriority(), settingsRecord.getCount(), settingsRecord.getLimit(), settingsRecord.getOffset(), settingsRecord2.getPriority(), settingsRecord2.getCount(), settingsRecord2.getLimit(), settingsRecord2.getOffset(), settingsRecord.getVersion(), settingsRecord2.getVersion());
    }
}
