/*
 * Shows the files of one hidden folder in a grid. onCreate lists the folder with listFolder and
 * hands the paths, names and mediaType to the grid adapter. The paths also go into the static
 * FilePathStrings, so the viewer screens read the same list the grid shows. Subclasses change only
 * folder and mediaType, which onCreate reads after the instance initializers have run.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * A grid of the hidden images. FilePathStrings and pospager are static because the grid's adapter
 * sets the tapped position and View_Image pages through the same paths.
 */
public class CREDSFTCHTCDSFTHC_List_Images extends AppCompatActivity {
    public static String[] FilePathStrings;
    public static int pospager;
    private String[] FileNameStrings;
    /**
     * Read in onCreate to build the folder path; a subclass assigns its own value in an
     * initializer, which runs before onCreate.
     */
    String folder = ".Images";
    int mediaType = 1;
    GridView img_gridview;
    CREDSFTCHTCDSFTHC_Hidden_Images_Adapter imgAdapter;
    ImageView back;

    @Override
    public void onBackPressed() {
        // super finishes this screen, and the vault home is then started fresh in its place.
        super.onBackPressed();
        startActivity(new Intent(this, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_list__images);

        back = findViewById(R.id.imageView3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String[][] files = listFolder(new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.flash/.files/" + folder));
        // Overwritten by every list screen that opens, so it holds the paths of the screen opened
        // last.
        FilePathStrings = files[0];
        FileNameStrings = files[1];
        img_gridview = findViewById(R.id.gv_hidden_images);
        imgAdapter = new CREDSFTCHTCDSFTHC_Hidden_Images_Adapter(this, FilePathStrings, FileNameStrings, mediaType);
        img_gridview.setAdapter(imgAdapter);
    }

    /**
     * Makes the folder when it is missing and gives the paths (row 0) and the names (row 1) of its
     * files.
     */
    static String[][] listFolder(File folder) {
        // mkdirs does nothing when the folder already exists, and an empty folder yields two
        // arrays of length 0.
        folder.mkdirs();
        File[] listFile = folder.listFiles();
        String[][] files = new String[2][listFile.length];
        // Entry i of both rows refers to the same file, in the order listFiles returns, which is
        // not sorted.
        for (int i = 0; i < listFile.length; i++) {
            files[0][i] = listFile[i].getAbsolutePath();
            files[1][i] = listFile[i].getName();
        }
        return files;
    }
}
