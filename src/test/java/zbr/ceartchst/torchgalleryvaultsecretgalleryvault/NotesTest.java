/*
 * Checks the notes screens under Robolectric: a note typed in the editor becomes a text file in
 * the notes folder on external storage, is listed by its file name, reopens with its text and is
 * overwritten in place, while empty text writes nothing. Files are read straight from disk through
 * the folder helper, and screens are followed with next, so the file name travels from list to
 * editor as the "name" extra.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class NotesTest extends VaultTest {
    /**
     * Resolved under the external storage root by folder, which also creates it.
     */
    static final String NOTES = "Android/data/com.flash/.files/.Notes";

    static void save(CREDSFTCHTCDSFTHC_Add_Note editor, String text) {
        ((EditText) editor.findViewById(R.id.note_text)).setText(text);
        editor.findViewById(R.id.save_notes).performClick();
    }

    @Test
    public void newNoteIsSavedListedAndEditedInPlace() throws Exception {
        CREDSFTCHTCDSFTHC_List_notes list = start(CREDSFTCHTCDSFTHC_List_notes.class, null);
        list.findViewById(R.id.new_note).performClick();
        CREDSFTCHTCDSFTHC_Add_Note editor = next(list, CREDSFTCHTCDSFTHC_Add_Note.class);
        save(editor, "first words");
        String[] names = folder(NOTES).list();
        assertEquals(1, names.length);
        // The name is "note-" and ".txt" around four digits followed by five underscore-separated
        // two-digit groups.
        assertTrue(names[0].matches("note-\\d{4}(_\\d\\d){5}\\.txt"));

        list = next(editor, CREDSFTCHTCDSFTHC_List_notes.class);
        ListView notes = list.findViewById(R.id.notes_list);
        assertEquals(names[0], notes.getItemAtPosition(0));
        // Clicking row 0 must open the editor on that file, as the "name" check below confirms.
        notes.performItemClick(null, 0, 0);
        editor = next(list, CREDSFTCHTCDSFTHC_Add_Note.class);
        assertEquals(names[0], editor.getIntent().getStringExtra("name"));
        assertEquals("first words", ((EditText) editor.findViewById(R.id.note_text)).getText().toString());

        save(editor, "new");
        // Saving an opened note keeps the single file under the same name and only replaces its
        // contents.
        assertArrayEquals(names, folder(NOTES).list());
        assertEquals("new", new String(Files.readAllBytes(new File(folder(NOTES), names[0]).toPath())));
        list = next(editor, CREDSFTCHTCDSFTHC_List_notes.class);
        list.findViewById(R.id.imageView3).performClick();
        next(list, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
    }

    @Test
    public void emptyTextIsNotSaved() {
        CREDSFTCHTCDSFTHC_Add_Note editor = start(CREDSFTCHTCDSFTHC_Add_Note.class, null);
        save(editor, "");
        // The expected toast keeps its trailing space, since the comparison is exact.
        assertEquals("No data available to save ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, folder(NOTES).list().length);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
