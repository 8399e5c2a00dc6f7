/*
 * Lets the user pick music to hide. onCreate lists the public Music folder, creating it if
 * missing, into an audio adapter whose checkboxes fill selected_list. The hide button moves each
 * selected file into the vault's .Audios folder by rename and asks the media scanner to rescan
 * both the old and the new path. It then replaces this screen with the hidden-audio list, which
 * Back also returns to.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Lists the audio files of the shared Music folder; the button moves the checked ones into the
 * vault's .Audios folder.
 */
public class CREDSFTCHTCDSFTHC_Select_Audios extends AppCompatActivity {
    private String FilePathStrings[];
    private String FileNameStrings[];
    String externalpath;
    ListView audio_list;
    Button hide_audios_btn;
    CREDSFTCHTCDSFTHC_Audio_Adapter audioAdapter;
    ImageView back;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, CREDSFTCHTCDSFTHC_List_Audios.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_select__audios);

        // Destination for moved files; a file keeps its name, so its new path is this folder plus
        // that name.
        externalpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.flash/.files/.Audios";

        back = findViewById(R.id.imageView3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String[][] files = CREDSFTCHTCDSFTHC_List_Images.listFolder(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        FilePathStrings = files[0];
        FileNameStrings = files[1];
        audio_list = findViewById(R.id.gv_select_audios);
        audioAdapter = new CREDSFTCHTCDSFTHC_Audio_Adapter(this, FilePathStrings, FileNameStrings);
        audio_list.setAdapter(audioAdapter);

        hide_audios_btn = findViewById(R.id.hide_audios_btn);
        hide_audios_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected_list holds list positions as strings: the entries "0" and "2" move the
                // first and third files of FilePathStrings.
                for (int i = 0; i < audioAdapter.selected_list.length; i++) {
                    try {
                        File file = new File(FilePathStrings[Integer.parseInt(audioAdapter.selected_list[i])]);
                        File hidden = new File(externalpath, file.getName());
                        // renameTo returns false rather than throwing when the move cannot be
                        // done, and such a file is left in place without a scan.
                        if (file.renameTo(hidden)) {
                            // Scanning both paths lets the media store drop its entry for the old
                            // path and pick up the file at the new one.
                            MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_Select_Audios.this,
                                    new String[]{file.getAbsolutePath(), hidden.getAbsolutePath()}, null, null);
                        }
                    } catch (Exception e) {
                        Log.e("error", "" + e);
                    }
                }
                // Runs after every selected file has been tried, whether or not any of them moved.
                CREDSFTCHTCDSFTHC_Select_Audios.this.finish();
                startActivity(new Intent(CREDSFTCHTCDSFTHC_Select_Audios.this, CREDSFTCHTCDSFTHC_List_Audios.class));
            }
        });

        setlay();
    }

    public void setlay() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels * 328 / 1080, getResources().getDisplayMetrics().heightPixels * 140 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        hide_audios_btn.setLayoutParams(layoutParams);
    }
}
