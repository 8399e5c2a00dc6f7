/*
 * Shows hidden images full-screen in a swipeable ViewPager. The pager's adapter gets the shared
 * CREDSFTCHTCDSFTHC_List_Images.FilePathStrings array, and the pager opens at
 * CREDSFTCHTCDSFTHC_List_Images.pospager. The path field holds the file that the buttons act on.
 * It starts from the launching intent's "path" extra and is replaced each time a page is selected.
 * Restore moves that file into a folder typed into a dialog, share hands it to another app through
 * a FileProvider URI, and delete removes it. After a successful restore or delete, the activity
 * finishes and starts the image list again.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

/**
 * Full-screen viewer for hidden images. The pager pages through List_Images.FilePathStrings, and
 * restore, share and delete act on the page being shown.
 */
public class CREDSFTCHTCDSFTHC_View_Image extends AppCompatActivity {
    /**
     * Default restore folder, "Restored/Images/" under the external storage root. It is created in
     * onCreate and prefilled into the restore dialog.
     */
    String default_path;
    File restoredDir;
    ImageView back;
    private ViewPager mViewPager;
    /***********
     * Adapter
     *********/
    CREDSFTCHTCDSFTHC_MyCustomPagerAdapter myCustomPagerAdapter;
    Handler handler;
    Runnable Update;
    int currentPage = 0;

    /**
     * path is the absolute path of the image that restore, share and delete use. name is read from
     * the intent but is not used elsewhere in this class.
     */
    String path, name;


    ImageView photo_show_imv;
    Button restore_img, share_img, delete_img;


    Button file_brw;



    Dialog restore_dialog;
    EditText restore_path;
    Button restore_dialog_btn;




    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When the activity is hidden and is not the root of its task, it finishes itself, so it is
     * not left in the back stack.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }

    /**
     * super.onBackPressed() finishes this activity, and the list activity is then started
     * explicitly, so going back always lands on a list activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Image.this, CREDSFTCHTCDSFTHC_List_Images.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags are set before setContentView because requestWindowFeature must be
        // called before any content is added, or the framework throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.credsftchtcdsfthc_activity_view__image);

        back = findViewById(R.id.imageView3);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        /***********************
         * ViewPager
         ********************/
        // find ViewPager Layout
        mViewPager = findViewById(R.id.viewPager);

        myCustomPagerAdapter = new CREDSFTCHTCDSFTHC_MyCustomPagerAdapter(this,
                CREDSFTCHTCDSFTHC_List_Images.FilePathStrings);

        mViewPager.setAdapter(myCustomPagerAdapter);
        // This runs before the page-change listener is registered, so the initial position does
        // not change path. The first page's path comes from the intent extra read below.
        mViewPager.setCurrentItem(CREDSFTCHTCDSFTHC_List_Images.pospager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps path in step with the visible page, so the buttons act on the image that
                // is on screen.
                path = CREDSFTCHTCDSFTHC_List_Images.FilePathStrings[position];
            }
        });
        handler = new Handler();

        default_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Restored/Images/";

        restoredDir = new File(default_path);
        // This creates the whole folder chain if it is missing. If the folder already exists, it
        // does nothing.
        restoredDir.mkdirs();


        share_img = findViewById(R.id.share_img);

        delete_img = findViewById(R.id.delete_img);
        restore_img = findViewById(R.id.restore_img);
        /*************
         * Use to get the image
         */
        Intent i = getIntent();
        // This is the image shown first. It must name the same file as FilePathStrings[pospager]
        // so that the first page and the buttons agree.
        path = i.getStringExtra("path");
        name = i.getStringExtra("name");


        /****************************
         * RESTORE IMAGE
         ********************/

        restore_dialog = new Dialog(this);
        restore_dialog.setContentView(R.layout.credsftchtcdsfthc_custom_restore_dialog);
        restore_path = restore_dialog.findViewById(R.id.restore_path_dialog);
        restore_dialog_btn = restore_dialog.findViewById(R.id.restore_btn_dialog);
        file_brw = restore_dialog.findViewById(R.id.file_brw);

        // The user may edit this path, with or without a trailing separator.
        restore_path.setText(default_path);


        restore_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String path1 = restore_path.getText().toString();
                try {
                    // new File(parent, child) inserts the separator itself. For example,
                    // "/sdcard/Restored/Images" with "a.jpg" and "/sdcard/Restored/Images/" with
                    // "a.jpg" both give "/sdcard/Restored/Images/a.jpg".
                    final File vfile = new File(path);
                    // move the file into the chosen restore folder
                    if (vfile.renameTo(new File(path1, vfile.getName()))) {
                        // Scanning the new location lets the media store index the restored image,
                        // so other gallery apps can see it.
                        MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Image.this,
                                new String[]{new File(path1, vfile.getName()).getPath()}, new String[]{"image/jpeg"},
                                null);
                        Intent intent=new Intent(CREDSFTCHTCDSFTHC_View_Image.this,CREDSFTCHTCDSFTHC_List_Images.class);
                        // The viewer is finished and the list is started again, so the list
                        // reloads without the moved file.
                        finish();
                        startActivity(intent);
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Image.this, "Restore Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CREDSFTCHTCDSFTHC_View_Image.this, "Restore Fail", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    // A thrown exception is only logged. The dialog stays open and no toast is
                    // shown.
                    Log.e("err_img_adp", "" + e);
                    e.printStackTrace();
                }


            }
        });


        restore_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restore_dialog.show();
            }
        });
        /*******************
         * SHARE IMAGE
         ********************/

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The authority must match a FileProvider declared in the manifest. getUriForFile
                // throws IllegalArgumentException if the file is outside that provider's
                // configured paths.
                Uri imageUri = FileProvider.getUriForFile(CREDSFTCHTCDSFTHC_View_Image.this, getPackageName() + ".provider", new File(path));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(share, "Share"));
            }
        });

        /*****************
         * DELETE IMAGE
         ******************/
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File f = new File(path);
                // If the file cannot be deleted, nothing happens and the viewer stays open.
                if (f.delete()) {
                    // The deleted path is scanned so that the media store drops any entry it holds
                    // for that file.
                    MediaScannerConnection.scanFile(CREDSFTCHTCDSFTHC_View_Image.this,
                            new String[]{CREDSFTCHTCDSFTHC_View_Image.this.path}, new String[]{"image/*"},
                            null);
                    Intent intent = new Intent(CREDSFTCHTCDSFTHC_View_Image.this,CREDSFTCHTCDSFTHC_List_Images.class);
                    finish();
                    startActivity(intent);
                    Toast.makeText(CREDSFTCHTCDSFTHC_View_Image.this, "Deleted", Toast.LENGTH_SHORT).show();
                }

            }
        });


setlay();


    }


    /**
     * Scales a 328×140 button, designed for a 1080×1920 screen, to the actual screen. Multiplying
     * before dividing keeps precision. For example, on a 720×1280 screen the size is 720*328/1080
     * = 218 by 1280*140/1920 = 93 (integer division truncates). All three buttons share one params
     * object.
     */
    public  void setlay()
    {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (getResources().getDisplayMetrics().widthPixels * 328) / 1080, (getResources()
                .getDisplayMetrics().heightPixels * 140) / 1920);
        lp.gravity = Gravity.CENTER;
        delete_img.setLayoutParams(lp);
        share_img.setLayoutParams(lp);
        restore_img.setLayoutParams(lp);
    }


}
