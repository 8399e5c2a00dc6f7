/*
 * Lists the note files in the vault's .Notes folder by name, using the image grid's listFolder
 * helper, which also creates the folder if it is missing. FilePathStrings and FileNameStrings are
 * filled together, so one list position indexes both. A tap reads the whole file and passes it on,
 * while the new-note button opens the editor with no extras. Each way out of this screen finishes
 * it first, and Back opens the vault home.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Lists the saved notes. A tap opens a note in Add_Note with its file name and contents; the
 * button opens Add_Note empty for a new note.
 */
public class CREDSFTCHTCDSFTHC_List_notes extends AppCompatActivity {
    /**
     * Private, so only this screen indexes into it, unlike the image list's static paths.
     */
    private String FilePathStrings[];
    private String FileNameStrings[];
    ListView notes_list;
    Button new_note;
    ImageView back;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_list__notes);

        back = findViewById(R.id.imageView3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String[][] files = CREDSFTCHTCDSFTHC_List_Images.listFolder(new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.flash/.files/.Notes"));
        FilePathStrings = files[0];
        FileNameStrings = files[1];
        notes_list = findViewById(R.id.notes_list);
        // The list shows names only, in the same order as the paths, so a row position is also the
        // index into FilePathStrings.
        notes_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, FileNameStrings));
        notes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    Intent intent = new Intent(CREDSFTCHTCDSFTHC_List_notes.this, CREDSFTCHTCDSFTHC_Add_Note.class);
                    intent.putExtra("name", FileNameStrings[position]);
                    // The bytes are decoded into the text extra with the platform's default
                    // charset.
                    intent.putExtra("text", new String(Files.readAllBytes(new File(FilePathStrings[position]).toPath())));
                    CREDSFTCHTCDSFTHC_List_notes.this.finish();
                    startActivity(intent);
                } catch (IOException e) {
                    Log.e("error", "" + e);
                }
            }
        });

        new_note = findViewById(R.id.new_note);
        new_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CREDSFTCHTCDSFTHC_List_notes.this.finish();
                // Starting Add_Note without the name and text extras opens it for a new note.
                startActivity(new Intent(CREDSFTCHTCDSFTHC_List_notes.this, CREDSFTCHTCDSFTHC_Add_Note.class));
            }
        });

        setlay();
    }

    public void setlay() {
        // The button is 328/1080 of the screen width by 140/1920 of its height, for example 328 by
        // 140 pixels on a 1080 by 1920 screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels * 328 / 1080, getResources().getDisplayMetrics().heightPixels * 140 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        new_note.setLayoutParams(layoutParams);
    }
}
