/*
 * Shows a note in an editable box and saves it as a text file in a fixed folder on external
 * storage. Text and file name come from the "text" and "name" intent extras. With no name, the
 * save handler makes one from the current time, so one screen serves both new and existing notes.
 * After generateNoteOnSD writes the file, it replaces this screen with the notes list, which the
 * back action also leads to.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CREDSFTCHTCDSFTHC_Add_Note extends AppCompatActivity {

    Button save_note;
    EditText note_edittext;
    int min = 0;
    int max = 1000000;

    String fileName;
    ImageView back;

    String text;
    /**
     * Folder for every note, built once from the external storage root plus a fixed hidden
     * relative path.
     */
    String ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.flash/.files/.Notes";

    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, CREDSFTCHTCDSFTHC_List_notes.class));

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature only takes effect before setContentView, so it must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_add__note);


        back = findViewById(R.id.imageView3);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.save_note = findViewById(R.id.save_notes);

        this.note_edittext = findViewById(R.id.note_text);

        Intent intent = getIntent();
        // For a new note both extras are null: the box starts empty and fileName stays null until
        // saving. A passed name makes the save overwrite that file.
        this.text = intent.getStringExtra("text");
        this.note_edittext.setText(this.text);
        this.fileName = intent.getStringExtra("name");
        this.save_note.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   CREDSFTCHTCDSFTHC_Add_Note.this.text = note_edittext.getText().toString();
                   if (!TextUtils.isEmpty(CREDSFTCHTCDSFTHC_Add_Note.this.text)) {
                       // New notes get a timestamp-based file name
                       if (TextUtils.isEmpty(CREDSFTCHTCDSFTHC_Add_Note.this.fileName)) {
                           // Locale.US fixes the digits whatever the device language, giving names
                           // like note-yyyy_MM_dd_HH_mm_ss.txt.
                           SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);

                           Date now = new Date();
                           fileName =  "note-"+sdf.format(now)+".txt";
                       }
                       generateNoteOnSD(CREDSFTCHTCDSFTHC_Add_Note.this, CREDSFTCHTCDSFTHC_Add_Note.this.fileName, CREDSFTCHTCDSFTHC_Add_Note.this.text);
                   } else {
                       Toast.makeText(CREDSFTCHTCDSFTHC_Add_Note.this, "No data available to save ", Toast.LENGTH_SHORT).show();
                   }
               }
           }

       );
        setlay();

    }

    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File dir = new File(ext_path);
            if (!dir.exists()) {
                // If mkdirs fails, the FileWriter below throws an IOException, which the catch
                // reports.
                dir.mkdirs();
            }
            File file = new File(dir, sFileName);
            // Without an append flag FileWriter truncates an existing file, so an edited note
            // replaces its old text.
            FileWriter writer = new FileWriter(file);
            writer.append(sBody);
            writer.flush();
            writer.close();


            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(CREDSFTCHTCDSFTHC_Add_Note.this,CREDSFTCHTCDSFTHC_List_notes.class);
            finish();
            startActivity(i);
        }
        catch(IOException i)
        {
            // The screen stays open with the typed note, so the save can be retried.
            Toast.makeText(context,""+ i ,Toast.LENGTH_SHORT ).show();
            i.printStackTrace();
        }

    }

    public void setlay()
    {
        // Scales the button against a 1080x1920 reference: a 720x1280 screen gives 720*328/1080 =
        // 218 by 1280*140/1920 = 93 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*328/1080, getResources().getDisplayMetrics().heightPixels*140/1920);
        params.gravity= Gravity.CENTER;
        save_note.setLayoutParams(params);

    }

}
