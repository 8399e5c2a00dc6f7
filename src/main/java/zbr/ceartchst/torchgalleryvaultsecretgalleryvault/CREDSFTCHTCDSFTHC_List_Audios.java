/*
 * Shows the audio files kept in a hidden folder on external storage and plays one in a dialog. It
 * can also restore the selected files to a Restored/Audios folder, delete them, or share them, and
 * the add button opens a selection screen. onCreate creates both folders and builds parallel path
 * and name arrays from the hidden folder. The audio adapter's selected_list of index strings into
 * those arrays then drives restore, delete and share. Restore and delete reload the screen by
 * finishing and starting it anew. One MediaPlayer serves the dialog's button and seek bar and is
 * released in onDestroy.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class CREDSFTCHTCDSFTHC_List_Audios extends AppCompatActivity {

    /**
     * Parallel arrays: index i in both refers to the same file, in the order listFiles returned,
     * which is not guaranteed to be sorted.
     */
    private String FilePathStrings[];
    private String FileNameStrings[];
    private File[] listFile;
    File file, restoredDir;
    Button add_audios_btn, play_pause_audio, delete, restore, share, restore_dialog_btn;
    ListView audio_list, list_view;
    CREDSFTCHTCDSFTHC_Audio_Adapter audioAdapter;
    CREDSFTCHTCDSFTHC_Hidden_Images_Adapter imgAdapter;
    TextView no_ava_tv, audio_name;
    ArrayAdapter<String> adapter;
    SeekBar audio_seek;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * The single player for the whole screen; it must not be used after onDestroy releases it.
     */
    MediaPlayer player = new MediaPlayer();
    String externalpath, default_path;
    Dialog audio_dialog, restore_dialog;
    private Handler mHandler = new Handler();
    EditText restore_path;
    Button file_brw;
    ImageView back;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen before the main vault screen is started.
        super.onBackPressed();

        startActivity(new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class));
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Once stopped, the screen finishes unless it is the task's root.
        if (!isTaskRoot()) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_list__audios);

        externalpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.flash/.files/.Audios";
        // The trailing slash lets a file name be appended directly, as the restore step does.
        default_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Restored/Audios/";


        restoredDir = new File(default_path);
        back = findViewById(R.id.imageView3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // mkdirs also creates missing parents. Its false result when the folder already exists is
        // ignored.
        restoredDir.mkdirs();
        // A local variable that shadows the file field, which stays unset.
        File file = new File(externalpath);
        file.mkdirs();

        audio_list = findViewById(R.id.gv_hidden_audios);
        add_audios_btn = findViewById(R.id.add_Audios_btn);

        // Both dialogs are built once here and reused on every open.
        audio_dialog = new Dialog(CREDSFTCHTCDSFTHC_List_Audios.this);
        audio_dialog.setContentView(R.layout.credsftchtcdsfthc_audio_dialog);
        play_pause_audio = audio_dialog.findViewById(R.id.play_pause_audio);
        audio_seek = audio_dialog.findViewById(R.id.audio_seekbar);
        audio_name = audio_dialog.findViewById(R.id.audio_name_tv);

        restore = findViewById(R.id.restore_audio);
        delete = findViewById(R.id.delete_audio);
        share = findViewById(R.id.share_audio);

        restore_dialog = new Dialog(CREDSFTCHTCDSFTHC_List_Audios.this);
        restore_dialog.setContentView(R.layout.credsftchtcdsfthc_custom_restore_dialog);

        restore_path = restore_dialog.findViewById(R.id.restore_path_dialog);
        restore_dialog_btn = restore_dialog.findViewById(R.id.restore_btn_dialog);
        file_brw = restore_dialog.findViewById(R.id.file_brw);

        // Pre-fills the restore dialog with the default target folder.
        restore_path.setText(default_path);


        setlay();
        if (file.isDirectory()) {
            listFile = file.listFiles();
            FilePathStrings = new String[listFile.length];
            FileNameStrings = new String[listFile.length];
            for (int i = 0; i < listFile.length; i++) {
                FilePathStrings[i] = listFile[i].getAbsolutePath();
                FileNameStrings[i] = listFile[i].getName();
            }
        }
        // Restore, delete and share read the adapter's selection, so it is made for an empty folder too.
        audioAdapter = new CREDSFTCHTCDSFTHC_Audio_Adapter(this, FilePathStrings, FileNameStrings);
        // For an empty folder the list gets no adapter and shows nothing.
        if (FilePathStrings.length != 0) {
            audio_list.setAdapter(audioAdapter);
        }

        audio_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Either way the player ends up reset to idle, so it needs a new data source
                // before it can play again.
                if (player.isPlaying()) {
                    player.pause();
                    player.stop();
                    player.reset();
                } else {
                    player.reset();
                }
            }
        });


        play_pause_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the action the next tap will perform.
                if (player.isPlaying()) {
                    play_pause_audio.setText("Play");
                    player.pause();
                } else {
                    play_pause_audio.setText("Pause");
                    player.start();
                }
            }
        });


        add_audios_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_Select_Audios.class);

                // Finishes before starting, so the selection screen replaces this one.
                CREDSFTCHTCDSFTHC_List_Audios.this.finish();

                startActivity(intent);
            }
        });

        audio_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value is passed straight to seekTo as milliseconds. The user flag b
                // is ignored, so code-driven progress changes also seek.
                if (player != null) {
                    player.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected entry is an index string. For example, "3" restores
                // FilePathStrings[3]. A non-numeric or out-of-range entry throws, is logged, and
                // the loop moves on.
                for (int i = 0; i < audioAdapter.selected_list.length; i++) {
                    try {
                        File file = new File(FilePathStrings[Integer.parseInt(audioAdapter.selected_list[i])]);
                        // Moves the file into the restore folder under the same name. renameTo
                        // reports failure by returning false, which leads to "Restore Fail".
                        boolean success = file.renameTo(new File(default_path + file.getName()));
                        if (success) {
                            // Tells the media scanner about the file's new location.
                            MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_List_Audios.this, new String[]{default_path + file.getName()}, new String[]{"audio/*"}, null);
                            // Only the first success restarts the screen, because isFinishing is
                            // true afterwards. With two selected files, the first restarts and
                            // toasts, and the second only toasts.
                            if (!isFinishing()) {
                                Intent intent = new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_List_Audios.class);
                                CREDSFTCHTCDSFTHC_List_Audios.this.finish();
                                startActivity(intent);
                            }
                            Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "Restore Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "Restore Fail", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        Log.e("erroe", "" + e);
                    }
                }


            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < audioAdapter.selected_list.length; i++) {
                    try {
                        File file = new File(FilePathStrings[Integer.parseInt(audioAdapter.selected_list[i])]);
                        // Only existing files are deleted. Scanning the old path lets the media
                        // store drop its entry.
                        if (file.exists()) {
                            file.delete();


                            MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_List_Audios.this,
                                    new String[]{file.getAbsolutePath()}, new String[]{"audio/*"}, null);


                        }
                    } catch (Exception e) {
                        Log.e("errror", "" + e);
                    }
                }
                // The toast and reload happen after the loop whatever each deletion did.
                Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "Deleted ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CREDSFTCHTCDSFTHC_List_Audios.this, CREDSFTCHTCDSFTHC_List_Audios.class);
                CREDSFTCHTCDSFTHC_List_Audios.this.finish();
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens one share chooser per selected entry, with the "only one file" toast each
                // time.
                for (int i = 0; i < audioAdapter.selected_list.length; i++) {
                    try {
                        Toast.makeText(CREDSFTCHTCDSFTHC_List_Audios.this, "only one file at a time is shared", Toast.LENGTH_SHORT).show();
                        // Builds a content URI under the authority package name plus ".provider".
                        // getUriForFile throws IllegalArgumentException for a path outside the
                        // provider's roots, which is caught and logged.
                        Uri parse = FileProvider.getUriForFile(CREDSFTCHTCDSFTHC_List_Audios.this, getPackageName() + ".provider",
                                new File(FilePathStrings[Integer.parseInt(audioAdapter.selected_list[i])]));

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("audio/*");
                        intent.putExtra(Intent.EXTRA_STREAM, parse);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "The title");

                        startActivity(Intent.createChooser(intent, "Share"));

                    } catch (Exception e) {
                        Log.e("errror", "" + e);
                    }
                }
            }
        });

        restore_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


    }


    @Override
    protected void onDestroy() {
        // Frees the player before the activity is torn down.
        player.release();
        super.onDestroy();
    }

    public void play() {
        if (player != null) {
            int i = player.getCurrentPosition();
            int pos = i / 10000;
            audio_seek.setProgress(pos);
        }
    }

    public void setlay() {
        // Sizes from a 1080x1920 reference. On 720x1280 the add button is 114x114 px (123840/1080
        // and 220160/1920, truncated).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels * 172 / 1080, getResources().getDisplayMetrics().heightPixels * 172 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, 0, 30, 10);
        add_audios_btn.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels * 328 / 1080, getResources().getDisplayMetrics().heightPixels * 140 / 1920);
        layoutParams1.gravity = Gravity.CENTER;
        // share, restore and delete share one LayoutParams object, so they always get the same
        // size.
        share.setLayoutParams(layoutParams1);
        restore.setLayoutParams(layoutParams1);
        delete.setLayoutParams(layoutParams1);

    }
}
