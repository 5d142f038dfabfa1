/*
 * Checks DatabaseFunctions' answers in empty, partly unreadable and closed states, and
 * PreferenceData's round trips and defaults. With the database open and no rows, lists come back
 * empty. A missing id yields an empty PostData, and an update of a missing id still reports true.
 * Once the database is closed, queries return null and updates return false. The settings test
 * writes each value type, reads it back, then clears all and expects each type's zero value or a
 * given default.
 */
package com.vs2.schedulepostinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;
import com.vs2.schedulepostinstagram.object.PostData;
import com.vs2.schedulepostinstagram.object.PreferenceData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The stores the jobs rest on: DatabaseFunctions' empty and null answers, and job 14's settings. */
public class StoreTest extends AppTestBase {

    /**
     * The Robolectric application context, used as the context for both the database and the
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void databaseAnswersEmptyForNoRowsPartialForAnUnreadableRowAndNullWhenClosed() {
        // Opened directly, since this test starts no activity.
        DatabaseFunctions.openDB(app);
        assertEquals(0, DatabaseFunctions.getPendingPosts().size());
        PostData missing = DatabaseFunctions.getPostById(42);
        // The missing row comes back as an object rather than null, with id 0 and null text.
        assertEquals(0, missing.getmPostId());
        assertNull(missing.getmPostText());
        assertTrue(DatabaseFunctions.updatePostDoneStatus(42, Global.POST_DONE));

        DatabaseFunctions.addSchedulePost("Good", "", "1000", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
        // "not a time" cannot be read as a number; the pending list then holds only Good, so
        // After, stored later, is not returned either.
        DatabaseFunctions.addSchedulePost("Bad", "", "not a time", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
        DatabaseFunctions.addSchedulePost("After", "", "2000", Global.POST_NOT_DONE, Global.POST_SCHEDULED);
        assertEquals(1, DatabaseFunctions.getPendingPosts().size());
        // The scheduled list by type still starts with Good.
        assertEquals("Good", DatabaseFunctions.getPostsByType(Global.POST_SCHEDULED).get(0).getmPostText());

        DatabaseFunctions.closeDB();
        // After closeDB the list and single-row queries return null rather than empty.
        assertNull(DatabaseFunctions.getPendingPosts());
        assertNull(DatabaseFunctions.getPostById(1));
        assertFalse(DatabaseFunctions.updatePostDoneStatus(1, Global.POST_DONE));
    }

    @Test
    public void preferencesReadBackWhatWasStoredAndDefaultWhenMissing() {
        PreferenceData.setStringPref("s", app, "text");
        PreferenceData.setIntPref("i", app, 7);
        PreferenceData.setFloatPref("f", app, 1.5f);
        PreferenceData.setLongPref("l", app, 9L);
        PreferenceData.setBoolPref("b", app, true);
        assertEquals("text", PreferenceData.getStringPref("s", app));
        assertEquals(7, PreferenceData.getIntPref("i", app));
        // A delta of 0 demands that 1.5f reads back exactly.
        assertEquals(1.5f, PreferenceData.getFloatPref("f", app), 0);
        assertEquals(9L, PreferenceData.getLongPref("l", app));
        assertTrue(PreferenceData.getBoolPref("b", app));

        PreferenceData.clearData(app);
        // After clearData each key is missing: the string reads back as "", the numbers as 0, and
        // the boolean as false.
        assertEquals("", PreferenceData.getStringPref("s", app));
        assertEquals(0, PreferenceData.getIntPref("i", app));
        assertEquals(0f, PreferenceData.getFloatPref("f", app), 0);
        assertEquals(0L, PreferenceData.getLongPref("l", app));
        assertFalse(PreferenceData.getBoolPref("b", app));
        // The overload with a default returns that default, true here, for the missing key.
        assertTrue(PreferenceData.getBoolPref("b", true, app));
    }
}
