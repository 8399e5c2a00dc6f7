/*
 * Plays one audio file, whose path comes from the "path" intent extra, with a play/pause button, a
 * seek bar and elapsed and total time labels. Two self-rescheduling loops keep the display in
 * step: seekrunnable on mHandler every 100 ms updates the bar and both labels, and playCycle on
 * handler every second updates the bar. Each loop stops rescheduling itself once the player isn't
 * playing, so resuming must post it again. onStop pauses and rewinds, and onDestroy cancels both
 * loops and releases the player.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CREDSFTCHTCDSFTHC_AudioPlayer extends Activity {
    RelativeLayout header;
    TextView title, total, prog;
    ImageView audio_bg, play, share, restore, btnDel,back;
    String path;
    MediaPlayer mp;
    int w;
    /**
     * Handler for the 100 ms seekrunnable loop; the one-second playCycle loop uses handler, and
     * each loop is cancelled through its own handler.
     */
    Handler mHandler;
    SeekBar seekbar;
    Handler handler;
    Bitmap seek_point;
    Runnable runnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.credsftchtcdsfthc__audio_player);

        audio_bg = findViewById(R.id.audio_bg);
        // Sizes are scaled from a 1080x1920 reference; on 720x1280 this box becomes 720*1033/1080
        // = 688 by 1280*1164/1920 = 776 pixels.
        RelativeLayout.LayoutParams audio_bg_param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1033 / 1080, getResources().getDisplayMetrics().heightPixels * 1164 / 1920);

        audio_bg_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        audio_bg_param.addRule(RelativeLayout.BELOW, R.id.header);
        audio_bg_param.setMargins(0, (getResources().getDisplayMetrics().heightPixels * 20 / 1920), 0, 0);
        audio_bg.setLayoutParams(audio_bg_param);

        title = findViewById(R.id.title);
        total = findViewById(R.id.total);
        prog = findViewById(R.id.prog);
        play = findViewById(R.id.play);

        RelativeLayout.LayoutParams play_params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 78 / 1080, getResources().getDisplayMetrics().heightPixels * 77 / 1920);
        play_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        play_params.setMargins(getResources().getDisplayMetrics().widthPixels * 25 / 1080, 0, getResources().getDisplayMetrics().widthPixels * 25 / 1080, 0);
        play.setLayoutParams(play_params);
        seekbar = findViewById(R.id.pos);

         handler = new Handler();

        path=getIntent().getStringExtra("path");

        mp = new MediaPlayer();

        seek_point = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);


        w = getResources().getDisplayMetrics().widthPixels * 31 / 1080;
        seekbar.setThumb(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(seek_point, w, w, false)));

        mHandler = new Handler();
        // Any failure in setting up playback shows a toast and leaves through onBackPressed to the
        // audio list.
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
            play.setBackgroundResource(R.drawable.pause);
            // The first tick runs on this thread after onCreate returns, so setting the bar's max
            // below it is still in time.
            mHandler.postDelayed(seekrunnable, 100);
            seekbar.setMax(mp.getDuration());
            seekbar.setProgress(0);

            seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Releasing the thumb resumes a paused player, seeks to the drop point and
                    // restarts the 100 ms loop. onStartTrackingTouch cancelled that loop so it
                    // wouldn't pull the thumb back mid-drag.
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                    mHandler.removeCallbacks(seekrunnable);
                    mp.seekTo(seekBar.getProgress());

                    mHandler.postDelayed(seekrunnable, 100);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mHandler.removeCallbacks(seekrunnable);
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Only drags seek. The loops' own setProgress calls also land here and would
                    // otherwise seek the player to where it already is on each tick.
                    if (fromUser) {

                        mp.seekTo(progress);
                    }

                }
            });

            // Starts the one-second loop; the play button later restarts only seekrunnable, so
            // after a pause this loop stays stopped.
            playCycle();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot play this file", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles playback and swaps the icon; the 100 ms loop is cancelled on pause and
                // posted again on resume.
                if (mp.isPlaying()) {
                    play.setBackgroundResource(R.drawable.play);
                    mp.pause();
                    mHandler.removeCallbacks(seekrunnable);

                } else {
                    play.setBackgroundResource(R.drawable.pause);
                    mp.start();
                    mHandler.postDelayed(seekrunnable, 100);

                }

            }
        });

        header = findViewById(R.id.header);
        RelativeLayout.LayoutParams header_param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 160 / 1920);
        header.setLayoutParams(header_param);

        back = findViewById(R.id.back);
        RelativeLayout.LayoutParams back_param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().widthPixels * 90 / 1080);
        back_param.addRule(RelativeLayout.CENTER_VERTICAL);
        back_param.setMargins(10, 0, 0, 0);
        back.setLayoutParams(back_param);

        back.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The default handling already finishes the activity. Playback is paused and the 100 ms loop
     * cancelled, then the audio list is opened.
     */
    public void onBackPressed() {
        super.onBackPressed();

        if (this.mp.isPlaying()) {
            this.play.setBackgroundResource(R.drawable.play);
            this.mp.pause();
            this.mHandler.removeCallbacks(this.seekrunnable);
        }
        startActivity(new Intent(this, CREDSFTCHTCDSFTHC_List_Audios.class));
        finish();
    }

    /**
     * Deletes the file at path and its MediaStore row, then closes the screen; the toast appears
     * even when no file existed.
     */
    public void deleteTmpFile() {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            deleteFileFromMediaStore(getContentResolver(), file);
        }
        Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
       finish();

    }

    /**
     * Removes the MediaStore row whose _data column matches the file. It tries the canonical path
     * first, or the absolute path if resolving fails. If nothing was deleted and the absolute path
     * differs, it tries that too.
     */
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri, "_data=?", new String[]{canonicalPath});
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    @SuppressLint({"NewApi"})
    public static String formatTimeUnit(long j) throws ParseException {
        // Formats as minutes:seconds with no hour field: 125000 ms gives 2 minutes and 125 - 120 =
        // 5 seconds, "02:05", while 3725000 ms gives "62:05".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(j), TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j)));
    }

    protected void onDestroy() {
        super.onDestroy();


        if (this.mp.isPlaying()) {
            this.mp.pause();
            this.mp.seekTo(0);
            this.seekbar.setProgress(0);
            this.handler.removeCallbacks(this.runnable);
        }
        // Both loops read the player, so they are stopped before it is released.
        this.mHandler.removeCallbacks(this.seekrunnable);
        this.handler.removeCallbacks(this.runnable);
        // release frees the player's native resources; no MediaPlayer call is valid after it.
        this.mp.release();
    }

    protected void onStop() {
        super.onStop();

        // Hiding the screen pauses playback and rewinds it to the start. seekrunnable is not
        // removed here but stops on its next tick, because the player is no longer playing.
        if (this.mp.isPlaying()) {
            this.mp.pause();
            this.mp.seekTo(0);
            this.seekbar.setProgress(0);
            this.handler.removeCallbacks(this.runnable);
        }
    }

    /**
     * Every 100 ms while playing, copies the duration and position to the bar and labels; a
     * position of 65300 ms shows "01:05".
     */
    Runnable seekrunnable = new Runnable() {
        @Override
        public void run() {
            if (mp != null) {
                if (mp.isPlaying()) {
                    seekbar.setMax(mp.getDuration());
                    int progress_time = mp.getCurrentPosition();
                    seekbar.setProgress(progress_time);
                    total.setText(formatTimeUnit(mp.getDuration()));
                    try {
                        prog.setText(formatTimeUnit(progress_time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    mHandler.postDelayed(seekrunnable, 100);
                }

            }
        }
    };

    /**
     * Each pass builds a new Runnable and stores it in runnable, so the field always names the
     * pending callback that removeCallbacks must cancel.
     */
    public void playCycle() {
        seekbar.setProgress(mp.getCurrentPosition());
        if (mp.isPlaying()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    playCycle();
                }
            };
            handler.postDelayed(runnable, 1000);
        }
    }
}
