/*
 * Groups the rows of the phone-number table by contact id into one RecordMessage per contact. The
 * records keep the order in which each contact first appears in the cursor.
 */
package app.util2;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.base.BaseEngine;
import app.model.RecordList;
import app.model.RecordMessage;
import proto.ByteString;

import java.util.HashMap;

/**
 * Reads the phone's address book through ContactsContract (needs READ_CONTACTS, which callers
 * request first): one RecordMessage per contact, its display name in field 1 and each of its
 * phone numbers in field 3.
 */
public class ContactsReader {

    public static RecordList readContacts() {
        RecordList list = new RecordList();
        // Maps a contact id to its record, so a contact with three numbers yields one record with
        // three thirds instead of three records.
        HashMap<Long, RecordMessage> records = new HashMap<Long, RecordMessage>();
        Cursor cursor = BaseEngine.getInstance().getContext().getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        // A null cursor returns the empty list, so callers never receive null.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by their position in the projection: 0 is the contact id, 1 the
                // display name and 2 the number.
                RecordMessage record = records.get(cursor.getLong(0));
                if (record == null) {
                    record = new RecordMessage();
                    if (cursor.getString(1) != null) {
                        record.setFirst(ByteString.fromString(cursor.getString(1)));
                    }
                    records.put(cursor.getLong(0), record);
                    // The record enters the list only when its contact is first seen, and later
                    // rows only add numbers to it.
                    list.addRecords(record);
                }
                // A row with a null number adds nothing, but the contact still gets its record.
                if (cursor.getString(2) != null) {
                    record.addThirds(ByteString.fromString(cursor.getString(2)));
                }
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
