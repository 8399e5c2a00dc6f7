/*
 * Robolectric tests for the image and video lists and their viewers. tap finds a file's position
 * in the static path list filled by the last list screen, clicks that grid cell, and checks both
 * the recorded pager position and the path handed to the opened screen. restoreTo drives the
 * restore dialog. The tests cover opening the viewer at the tapped image, sharing, restoring into
 * a missing and an existing folder, and deleting. They also cover the video player's play, pause
 * and seek-bar tracking.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

public class ImagesVideosTest extends VaultTest {
    static final String IMAGES = "Android/data/com.flash/.files/.Images";
    static final String VIDEOS = "Android/data/com.flash/.files/.Videos";

    /** Taps the grid cell of file in a list screen and returns the screen that opens. */
    static <T extends Activity> T tap(Activity list, File file, Class<T> viewer) {
        // The position is looked up rather than assumed, since the folder's listing order is not
        // fixed.
        int position = Arrays.asList(CREDSFTCHTCDSFTHC_List_Images.FilePathStrings).indexOf(file.getAbsolutePath());
        AdapterView<?> grid = list.findViewById(R.id.gv_hidden_images);
        // A freshly built cell is enough: its image click sets pospager and starts the viewer.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_image).performClick();
        assertEquals(position, CREDSFTCHTCDSFTHC_List_Images.pospager);
        T opened = next(list, viewer);
        assertEquals(file.getAbsolutePath(), opened.getIntent().getStringExtra("path"));
        return opened;
    }

    static void restoreTo(Activity viewer, int button, String folder) {
        viewer.findViewById(button).performClick();
        EditText path = ShadowDialog.getLatestDialog().findViewById(R.id.restore_path_dialog);
        // With null, the dialog's own default folder is kept; the video test shows that it
        // restores into Restored/Videos.
        if (folder != null) {
            path.setText(folder);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.restore_btn_dialog).performClick();
    }

    @Test
    public void imageListOpensTheViewerOnTheTappedImage() throws Exception {
        File first = file(folder(IMAGES), "a.jpg");
        File second = file(folder(IMAGES), "b.jpg");
        CREDSFTCHTCDSFTHC_List_Images list = start(CREDSFTCHTCDSFTHC_List_Images.class, null);
        assertEquals(2, ((AdapterView<?>) list.findViewById(R.id.gv_hidden_images)).getCount());

        CREDSFTCHTCDSFTHC_View_Image viewer = tap(list, second, CREDSFTCHTCDSFTHC_View_Image.class);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager must open on the tapped image rather than on the first one.
        assertEquals(CREDSFTCHTCDSFTHC_List_Images.pospager, pager.getCurrentItem());

        list.findViewById(R.id.imageView3).performClick();
        next(list, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
    }

    @Test
    public void imageViewerRestoresSharesAndDeletes() throws Exception {
        File kept = file(folder(IMAGES), "a.jpg");
        File restored = file(folder(IMAGES), "b.jpg");
        CREDSFTCHTCDSFTHC_List_Images list = start(CREDSFTCHTCDSFTHC_List_Images.class, null);
        CREDSFTCHTCDSFTHC_View_Image viewer = tap(list, kept, CREDSFTCHTCDSFTHC_View_Image.class);
        // The buttons act on the image shown after a swipe.
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The viewer's buttons must follow the pager's current item, not the image that was first
        // tapped.
        pager.setCurrentItem(Arrays.asList(CREDSFTCHTCDSFTHC_List_Images.FilePathStrings).indexOf(restored.getAbsolutePath()));

        viewer.findViewById(R.id.share_img).performClick();
        assertEquals("b.jpg", shared(viewer));

        // A folder that does not exist makes the restore fail with a toast and leaves the file in
        // the vault, so the next attempt can still move it.
        restoreTo(viewer, R.id.restore_img, folder("nowhere").getAbsolutePath() + "/missing/");
        assertEquals("Restore Fail", ShadowToast.getTextOfLatestToast());
        restoreTo(viewer, R.id.restore_img, folder("Restored/Images").getAbsolutePath() + "/");
        assertFalse(restored.exists());
        assertTrue(new File(folder("Restored/Images"), "b.jpg").exists());
        // A successful restore returns to a new image list, whose fresh path list tap uses below.
        list = next(viewer, CREDSFTCHTCDSFTHC_List_Images.class);

        viewer = tap(list, kept, CREDSFTCHTCDSFTHC_View_Image.class);
        // Deleting also returns to the image list.
        viewer.findViewById(R.id.delete_img).performClick();
        assertFalse(kept.exists());
        next(viewer, CREDSFTCHTCDSFTHC_List_Images.class);
    }

    @Test
    public void videoListOpensThePlayer() throws Exception {
        File video = file(folder(VIDEOS), "v.mp4");
        CREDSFTCHTCDSFTHC_List_Videos list = start(CREDSFTCHTCDSFTHC_List_Videos.class, null);
        tap(list, video, CREDSFTCHTCDSFTHC_View_Video.class);
        list.findViewById(R.id.imageView3).performClick();
        next(list, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
    }

    @Test
    public void videoPlayerPlaysPausesRestoresAndDeletes() throws Exception {
        File restored = file(folder(VIDEOS), "v.mp4");
        File deleted = file(folder(VIDEOS), "w.mp4");
        CREDSFTCHTCDSFTHC_View_Video player = start(CREDSFTCHTCDSFTHC_View_Video.class,
                new Intent().putExtra("path", restored.getAbsolutePath()));
        VideoView video = player.findViewById(R.id.VideoView);
        // Starting the screen starts playback without any click.
        assertTrue(video.isPlaying());
        // The seek bar follows the video from the moment it is prepared.
        shadowOf(video).setDuration(90000);
        video.seekTo(5000);
        // Firing the prepared callback by hand starts the seek-bar updates; idling the main looper
        // for 100 ms lets them run and copy the 5000 ms position into the bar.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(5000, ((SeekBar) player.findViewById(R.id.seekBar)).getProgress());
        player.findViewById(R.id.play).performClick();
        assertFalse(video.isPlaying());
        player.findViewById(R.id.play).performClick();
        assertTrue(video.isPlaying());
        player.findViewById(R.id.share_video).performClick();
        assertEquals("v.mp4", shared(player));

        restoreTo(player, R.id.restore_video, null);
        assertTrue(new File(folder("Restored/Videos"), "v.mp4").exists());
        next(player, CREDSFTCHTCDSFTHC_List_Videos.class);

        // A new player on the second file tests delete separately from restore.
        player = start(CREDSFTCHTCDSFTHC_View_Video.class, new Intent().putExtra("path", deleted.getAbsolutePath()));
        player.findViewById(R.id.delete_video).performClick();
        assertFalse(deleted.exists());
        next(player, CREDSFTCHTCDSFTHC_List_Videos.class);
    }
}
