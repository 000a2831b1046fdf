package com.selsatec.evafrontend.ui.config;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selsatec.evafrontend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    @Test
    public void recordsOfTheNoteTypeAreListed() {
        TestBackend.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("noteType", 3);
        NoteActivity notes = TestBackend.open(NoteActivity.class, intent);
        TestBackend.waitFor(() -> notes.adapter.getCount() > 0);
        assertEquals(3, notes.adapter.getItem(0).getNoteType());
    }
}
