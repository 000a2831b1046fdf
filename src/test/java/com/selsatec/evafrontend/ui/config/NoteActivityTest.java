/*
 * Checks the record list for a note type. Opened with noteType 3, it lists records of that type,
 * and pulling up after the first page of 20 appends the remaining five older records.
 */
package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selsatec.evafrontend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    @Test
    public void recordsOfTheNoteTypeAreListed() {
        TestBackend.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("noteType", 3);
        NoteActivity notes = TestBackend.open(NoteActivity.class, intent);
        TestBackend.waitFor(() -> notes.adapter.getCount() > 0);
        // The first row's type shows the list was filtered by the noteType extra.
        assertEquals(3, notes.adapter.getItem(0).getNoteType());
    }

    @Test
    public void pullingUpLoadsTheNextOlderPage() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 1; i <= 24; i++) { // with admin's own note, 25: more than the page of 20
            JsonObject note = new JsonObject();
            note.addProperty("noteType", 3);
            note.addProperty("userId", "admin");
            note.addProperty("stationId", "S101");
            // Each added note is i hours old, so the oldest ones fall beyond the first page.
            note.addProperty("time", format.format(new Date(System.currentTimeMillis() - i * 3600000L)));
            TestBackend.start().addNote(note);
        }
        TestBackend.login();
        NoteActivity notes = TestBackend.open(NoteActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("noteType", 3));
        TestBackend.waitFor(() -> notes.adapter.getCount() == 20);
        notes.onPullUpToRefresh(notes.listView);
        TestBackend.waitFor(() -> notes.adapter.getCount() == 25);
        // Row 20, the first one the pull-up added, must be older than row 19. The fixed-width time
        // strings compare in time order.
        assertTrue(notes.adapter.getItem(20).getTime().compareTo(notes.adapter.getItem(19).getTime()) < 0);
    }
}
