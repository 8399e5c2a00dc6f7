/*
 * Home screen of the vault, reached once the password is accepted. One click listener serves all
 * four buttons: it picks the list screen by comparing the clicked view to each button, finishes
 * this screen and starts the chosen one. setlay then gives the buttons a size scaled from the
 * screen.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The vault home, behind the lock screen: one button for each kind of hidden file.
 */
public class CREDSFTCHTCDSFTHC_Main_Vault_Screen extends AppCompatActivity {
    Button images_btn, videos_btn, audios_btn, notes_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_main__vault__screen);

        images_btn = findViewById(R.id.images_btn);
        videos_btn = findViewById(R.id.videos_btn);
        audios_btn = findViewById(R.id.audios_btn);
        notes_btn = findViewById(R.id.notes_btn);

        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notes is the fallback, so notes_btn needs no branch of its own; any other view
                // wired to this listener would also open the notes list.
                Class<?> list = CREDSFTCHTCDSFTHC_List_notes.class;
                // Comparing by identity works because the listener is set only on the views held
                // in these four fields.
                if (v == images_btn) {
                    list = CREDSFTCHTCDSFTHC_List_Images.class;
                } else if (v == videos_btn) {
                    list = CREDSFTCHTCDSFTHC_List_Videos.class;
                } else if (v == audios_btn) {
                    list = CREDSFTCHTCDSFTHC_List_Audios.class;
                }
                // The image and notes lists start this screen again on Back, so finishing here
                // keeps a second copy off the stack.
                CREDSFTCHTCDSFTHC_Main_Vault_Screen.this.finish();
                startActivity(new Intent(CREDSFTCHTCDSFTHC_Main_Vault_Screen.this, list));
            }
        };
        images_btn.setOnClickListener(open);
        videos_btn.setOnClickListener(open);
        audios_btn.setOnClickListener(open);
        notes_btn.setOnClickListener(open);

        setlay();
    }

    public void setlay() {
        // One LayoutParams object is shared by all four buttons, so a change to it would resize
        // every one of them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels * 328 / 1080, getResources().getDisplayMetrics().heightPixels * 140 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        images_btn.setLayoutParams(layoutParams);
        videos_btn.setLayoutParams(layoutParams);
        audios_btn.setLayoutParams(layoutParams);
        notes_btn.setLayoutParams(layoutParams);
    }
}
