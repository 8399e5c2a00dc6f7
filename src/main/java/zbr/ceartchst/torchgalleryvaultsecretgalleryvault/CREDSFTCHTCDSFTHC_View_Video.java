/*
 * Plays one hidden video, named by the launching intent's "path" extra, in a VideoView with a
 * custom play/pause button, seek bar and elapsed/total time labels. A Runnable posted on mHandler
 * polls the player every 100 ms while the video plays, copying its position and duration into the
 * seek bar and labels. Prepare, play, pause and seek events start or cancel that loop. Restore,
 * share and delete act on path the same way the image viewer does, but with video MIME types.
 * After a successful restore or delete, the activity finishes and starts the video list again.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CREDSFTCHTCDSFTHC_View_Video extends AppCompatActivity {
    String path;
    ImageView back;
    private MediaController mc;

    Handler mHandler;

    VideoView videoView;


    Bitmap seek_point;

    SeekBar sb;
    ImageView play;
    TextView total, prog;
    Button restore_video, share_video, delete_video;
    /**
     * Default restore folder, "Restored/Videos/" under the external storage root. It is prefilled
     * into the restore dialog.
     */
    String default_path;
    File restoredDir;
    Dialog restore_dialog;
    Button restore_dialog_btn, file_brw;
    EditText restore_path;



    /**
     * This is the progress loop. Each run reposts itself only while the video is playing, so
     * pausing or reaching the end stops it without an explicit removeCallbacks.
     */
    Runnable seekrunnable = new Runnable() {
        @Override
        public void run() {

            if (videoView != null && videoView.isPlaying()) {

                // The maximum is reset on every tick because the duration is known only once the
                // player is prepared. Seek bar units are milliseconds.
                sb.setMax(videoView.getDuration());
                int mCurrentPosition = videoView.getCurrentPosition();
                sb.setProgress(mCurrentPosition);
                total.setText(formatTimeUnit(videoView.getDuration()));
                try {
                    prog.setText(formatTimeUnit(mCurrentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This 100 ms repost is what makes the loop run. Posting it a second time while it
                // is already pending would leave two loops running side by side.
                mHandler.postDelayed(seekrunnable, 100);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the video list is then started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Video.this, CREDSFTCHTCDSFTHC_List_Videos.class);
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the activity is hidden and is not the root of its task, it finishes itself instead
        // of staying in the back stack.
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }
    /**
     * Unlike seekrunnable, this task reposts itself with no isPlaying check. Once started, it runs
     * every 100 ms until it is removed from mHandler.
     */
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            sb.setProgress(videoView.getCurrentPosition());
            sb.setMax(videoView.getDuration());
            mHandler.postDelayed(this, 100);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.credsftchtcdsfthc_activity_view__video);


        back = findViewById(R.id.imageView3);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        default_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Restored/Videos/";
        restoredDir = new File(default_path);
        restoredDir.mkdirs();
        play = findViewById(R.id.play);
/****************************
 * RESTORE VIDEO
 ********************/
        restore_video = findViewById(R.id.restore_video);
        share_video = findViewById(R.id.share_video);
        delete_video = findViewById(R.id.delete_video);

/*************
 * Use to get the Video
 */
        Intent i = getIntent();
        // The single video this screen plays, restores, shares and deletes.
        path = i.getStringExtra("path");

        restore_dialog = new Dialog(this);
        restore_dialog.setContentView(R.layout.credsftchtcdsfthc_custom_restore_dialog);
        restore_path = restore_dialog.findViewById(R.id.restore_path_dialog);
        restore_dialog_btn = restore_dialog.findViewById(R.id.restore_btn_dialog);
        file_brw = restore_dialog.findViewById(R.id.file_brw);


        // The user may edit this path, with or without a trailing separator.
        restore_path.setText(default_path);

        total = findViewById(R.id.total);
        prog = findViewById(R.id.prog);
        sb = findViewById(R.id.seekBar);

        videoView = findViewById(R.id.VideoView);
        mc = new MediaController(this);
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
                // Returning false leaves the touch unconsumed, so the VideoView still handles it
                // normally.
                return false;
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button image shows the action the next tap will take. While the video plays
                // it shows pause, and while paused it shows play.
                if (videoView.isPlaying()) {
                    play.setBackgroundResource(R.drawable.play);
                    videoView.pause();
                    // Cancelling the pending loop when pausing keeps it from running one more tick
                    // against the paused player.
                    mHandler.removeCallbacks(seekrunnable);
                } else {
                    play.setBackgroundResource(R.drawable.pause);
                    videoView.start();
                    // Restarts the progress loop, which stopped itself while the video was paused.
                    mHandler.postDelayed(seekrunnable, 100);
                }
            }
        });
        videoView.requestFocus();
        videoView.setVideoPath(path);
        videoView.start();

        restore_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restore_dialog.show();
            }
        });


        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the loop during a drag, so its updates do not pull the thumb away from the
                // user's finger.
                mHandler.removeCallbacks(seekrunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dropping the thumb also resumes playback if the video was paused.
                if (!videoView.isPlaying()) {
                    play.setBackgroundResource(R.drawable.pause);
                    videoView.start();
                }
                // Any pending loop is removed before reposting, so only one loop runs after the
                // seek.
                mHandler.removeCallbacks(seekrunnable);
                // Seeks to the thumb's position. Because the maximum is the duration in ms, the
                // progress value is a position in ms.
                videoView.seekTo(sb.getProgress());
                mHandler.postDelayed(seekrunnable, 100);
            }
        });
        // The handler is created before onCreate returns. The listeners above run on this thread
        // only after that, so mHandler exists by the time any of them uses it.
        mHandler = new Handler();
        // The video started above plays once it is prepared, and the seek loop is posted then.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts the progress loop once the duration and position are valid.
                mHandler.postDelayed(seekrunnable, 100);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At completion isPlaying() is false, so the progress loop has already stopped.
                // Only the controls are reset, to show play and a zero position.
                play.setBackgroundResource(R.drawable.play);
                prog.setText("00:00");
                sb.setProgress(0);
            }
        });
        restore_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The folder text exactly as the user left it in the dialog.
                String path1 = restore_path.getText().toString();
                try {
                    // new File(parent, child) adds the separator itself. "/sdcard/Restored/Videos"
                    // with "v.mp4" and "/sdcard/Restored/Videos/" with "v.mp4" both give
                    // "/sdcard/Restored/Videos/v.mp4".
                    final File vfile = new File(path);
                    // move the file into the chosen restore folder
                    if (vfile.renameTo(new File(path1, vfile.getName()))) {
                        // Scanning the new location lets the media store index the restored video.
                        MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Video.this,
                                new String[]{new File(path1, vfile.getName()).getPath()}, new String[]{"video/*"},
                                null);
                        Intent intent=new Intent(CREDSFTCHTCDSFTHC_View_Video.this,CREDSFTCHTCDSFTHC_List_Videos.class);
                        // Finishing and starting the list again makes the list reload without the
                        // moved file.
                        finish();
                        startActivity(intent);
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Video.this, "Restore Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Video.this, "Restore Fail", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A thrown exception is only logged. No toast is shown and the dialog stays
                    // open.
                    Log.e("err_img_adp", "" + e);
                    e.printStackTrace();
                }
            }
        });
        share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authority must match the FileProvider declared in the manifest.
                // getUriForFile throws IllegalArgumentException if the file is outside its
                // configured paths.
                Uri videoUri = FileProvider.getUriForFile(CREDSFTCHTCDSFTHC_View_Video.this, getPackageName() + ".provider", new File(path));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, videoUri);
                share.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
        delete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File f = new File(path);
                // If the file cannot be deleted, nothing happens and the player stays open.
                if (f.delete()) {
                    // Scanning the deleted path lets the media store drop its entry for the file.
                    MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Video.this,
                            new String[]{CREDSFTCHTCDSFTHC_View_Video.this.path}, new String[]{"video/*"},
                            null);
                    Toast.makeText(CREDSFTCHTCDSFTHC_View_Video.this, "Deleted", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Video.this, CREDSFTCHTCDSFTHC_List_Videos.class);
                    finish();
                    startActivity(intent);
                }
            }
        });




        setlay();
    }

    /**
     * Formats milliseconds as "MM:SS". The seconds are the total seconds minus the whole minutes.
     * For example, 125000 ms gives "02:05". Minutes are not wrapped into hours, so 3700000 ms
     * gives "61:40".
     */
    @SuppressLint("NewApi")
    public static String formatTimeUnit(long millis) throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))); }
    /**
     * Starts updateTimeTask after 100 ms, and it then keeps rescheduling itself.
     */
    private void updateProgressBar() {
        mHandler.postDelayed(updateTimeTask, 100); }


    /**
     * These activity methods repeat the seek bar listener set in onCreate. They work on the same
     * mHandler and seekrunnable, so calling them has the same effect as dragging the seek bar.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(seekrunnable); }
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(seekrunnable);
        videoView.seekTo(sb.getProgress());
        mHandler.postDelayed(seekrunnable, 100); }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {}



    /**
     * Scales a 328×140 button, designed for a 1080×1920 screen, to the actual screen size. For
     * example, on 720×1280 the result is 218×93 after integer truncation. One params object is
     * shared by all three buttons.
     */
    public  void setlay()
    {

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                (getResources().getDisplayMetrics().widthPixels * 328) / 1080, (getResources()
                .getDisplayMetrics().heightPixels * 140) / 1920);
        lp1.gravity = Gravity.CENTER;

        restore_video.setLayoutParams(lp1);
       share_video.setLayoutParams(lp1);
        delete_video.setLayoutParams(lp1);

    }

}
