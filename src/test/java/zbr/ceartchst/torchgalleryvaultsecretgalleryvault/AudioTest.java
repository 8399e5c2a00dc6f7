/*
 * Robolectric tests for the hidden-audio screens, built on the helpers of VaultTest. One test
 * drives the hidden list through opening the player, checkbox recycling, sharing, restoring and
 * deleting, then presses the buttons again on an empty folder. Another checks that only the
 * checked music files move into the vault. The last runs the player through play, pause, back, a
 * delete through the media store, and release on destroy.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

public class AudioTest extends VaultTest {
    /**
     * Path of the vault's audio folder below the external storage root, as the screens build it.
     */
    static final String AUDIOS = "Android/data/com.flash/.files/.Audios";

    /** The row of the audio list that shows file. */
    static View row(Activity activity, int list, File file) {
        ListView listView = activity.findViewById(list);
        for (int i = 0; i < listView.getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            if (file.getName().equals(((TextView) row.findViewById(R.id.tv_folder_audio)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    static void check(Activity activity, int list, File file) {
        ((CheckBox) row(activity, list, file).findViewById(R.id.audio_check)).setChecked(true);
    }

    @Test
    public void listRestoresDeletesSharesAndOpensThePlayer() throws Exception {
        File restored = file(folder(AUDIOS), "a.mp3");
        File deleted = file(folder(AUDIOS), "b.mp3");
        CREDSFTCHTCDSFTHC_List_Audios list = start(CREDSFTCHTCDSFTHC_List_Audios.class, null);
        assertEquals(2, ((ListView) list.findViewById(R.id.gv_hidden_audios)).getCount());

        row(list, R.id.gv_hidden_audios, restored).findViewById(R.id.iv_image_audio).performClick();
        // Clicking the icon starts the player with the file's absolute path as the "path" extra.
        assertEquals(restored.getAbsolutePath(), shadowOf(list).getNextStartedActivity().getStringExtra("path"));

        // A row that is recycled for another file shows that file's check.
        ListView listView = list.findViewById(R.id.gv_hidden_audios);
        // Row 0 is checked, then the same view is rebound to row 1 and back again: the box must
        // follow the file, not the view.
        CheckBox recycled = listView.getAdapter().getView(0, null, listView).findViewById(R.id.audio_check);
        recycled.setChecked(true);
        listView.getAdapter().getView(1, (View) recycled.getParent(), listView);
        assertFalse(recycled.isChecked());
        listView.getAdapter().getView(0, (View) recycled.getParent(), listView);
        assertTrue(recycled.isChecked());
        recycled.setChecked(false);

        check(list, R.id.gv_hidden_audios, restored);
        // Only a.mp3 is checked, so the shared item is that file alone.
        list.findViewById(R.id.share_audio).performClick();
        assertEquals("a.mp3", shared(list));

        list.findViewById(R.id.restore_audio).performClick();
        assertFalse(restored.exists());
        assertTrue(new File(folder("Restored/Audios"), "a.mp3").exists());
        assertTrue(deleted.exists());

        // Restoring ends by opening a new list screen, which the rest of the test acts on.
        list = next(list, CREDSFTCHTCDSFTHC_List_Audios.class);
        check(list, R.id.gv_hidden_audios, deleted);
        list.findViewById(R.id.delete_audio).performClick();
        assertFalse(deleted.exists());

        // With the folder empty, the buttons have nothing to act on.
        list = next(list, CREDSFTCHTCDSFTHC_List_Audios.class);
        list.findViewById(R.id.restore_audio).performClick();
        list.findViewById(R.id.share_audio).performClick();
        list.findViewById(R.id.delete_audio).performClick();
        next(list, CREDSFTCHTCDSFTHC_List_Audios.class);
    }

    @Test
    public void selectAudiosMovesTheCheckedMusicIntoTheVault() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File first = file(music, "one.mp3");
        File second = file(music, "two.mp3");
        File unchecked = file(music, "three.mp3");
        CREDSFTCHTCDSFTHC_List_Audios list = start(CREDSFTCHTCDSFTHC_List_Audios.class, null);
        list.findViewById(R.id.add_Audios_btn).performClick();
        CREDSFTCHTCDSFTHC_Select_Audios select = next(list, CREDSFTCHTCDSFTHC_Select_Audios.class);

        check(select, R.id.gv_select_audios, first);
        check(select, R.id.gv_select_audios, second);
        select.findViewById(R.id.hide_audios_btn).performClick();
        String[] hidden = folder(AUDIOS).list();
        // listFiles returns files in no fixed order, so the names are sorted before comparing.
        Arrays.sort(hidden);
        assertEquals(Arrays.asList("one.mp3", "two.mp3"), Arrays.asList(hidden));
        assertTrue(unchecked.exists());
        assertFalse(first.exists());
        next(select, CREDSFTCHTCDSFTHC_List_Audios.class);
    }

    @Test
    public void playerPlaysPausesGoesBackAndDeletes() throws Exception {
        File audio = file(folder(AUDIOS), "a.mp3");
        // Gives the shadow player a 90000 ms duration for this path and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<CREDSFTCHTCDSFTHC_AudioPlayer> screen = Robolectric.buildActivity(CREDSFTCHTCDSFTHC_AudioPlayer.class,
                new Intent().putExtra("path", audio.getAbsolutePath())).setup();
        CREDSFTCHTCDSFTHC_AudioPlayer player = screen.get();
        // setup takes the screen through create, start and resume, after which it is already
        // playing, with the seek bar spanning the whole duration.
        assertTrue(player.mp.isPlaying());
        assertEquals(90000, player.seekbar.getMax());
        player.findViewById(R.id.play).performClick();
        assertFalse(player.mp.isPlaying());
        player.findViewById(R.id.play).performClick();
        assertTrue(player.mp.isPlaying());

        // Back must stop playback before leaving for the list.
        player.findViewById(R.id.back).performClick();
        assertFalse(player.mp.isPlaying());
        next(player, CREDSFTCHTCDSFTHC_List_Audios.class);

        // The media store takes the delete: Robolectric records it instead of its fake provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // The delete must remove the file and send one delete to the media store's external files
        // table, selected by the file's canonical path.
        player.deleteTmpFile();
        assertFalse(audio.exists());
        ShadowContentResolver.DeleteStatement delete = shadowOf(player.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Files.getContentUri("external"), delete.getUri());
        assertEquals(audio.getCanonicalPath(), delete.getSelectionArgs()[0]);

        // Destroying the screen must release the player, which leaves it in the END state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mp).getState());
    }
}
