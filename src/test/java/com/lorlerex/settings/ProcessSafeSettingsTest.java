/*
 * Checks that ProcessSafeSettings stores values through the provider declared in the manifest, and
 * that a second write of the same key replaces the first value instead of adding another row.
 */
package com.lorlerex.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import app.base.BaseEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessSafeSettingsTest {

    /** A key written twice through the manifest's provider reads back the second value, in one row. */
    @Test
    public void secondWriteReplacesTheValue() {
        BaseEngine.createInstance(RuntimeEnvironment.getApplication());

        ProcessSafeSettings.putString("key_usrId_id", "13800000001");
        ProcessSafeSettings.putString("key_usrId_id", "13800000002");

        assertEquals("13800000002", ProcessSafeSettings.getString("key_usrId_id"));
        // The provider is queried directly, by the name column, so the count checks the stored
        // rows rather than only the value read back.
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                SettingsProvider.getContentUri(), null, "name=?", new String[] {"key_usrId_id"}, null);
        assertEquals(1, rows.getCount());
        rows.close();
    }
}
