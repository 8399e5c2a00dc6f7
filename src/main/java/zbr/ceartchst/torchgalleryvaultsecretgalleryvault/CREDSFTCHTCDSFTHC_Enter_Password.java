/*
 * Guards the vault with one password kept in the "Password" preferences. With no saved password,
 * the button runs a two-step setup: the first entry goes to "temp" with "count" 1. A matching
 * second entry is saved as "password", and the user is sent on to Forgot_Password to set security;
 * an empty or mismatched entry resets both keys. With a saved password, the button only compares
 * the entry and opens the vault screen on a match. showTitle reads the same keys to label which
 * step the screen is in.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lock screen. Preferences "Password" hold the saved "password", and while a new one is being
 * set, the first entry in "temp" and the number of entries made in "count".
 */
public class CREDSFTCHTCDSFTHC_Enter_Password extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate; an empty value means no password has been set yet, which puts the
     * screen in setup mode.
     */
    String password;
    EditText password_text;
    TextView password_title;
    Button password_btn, forgot_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is why this comes ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_enter__password);
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        sharedPreferences = getSharedPreferences("Password", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        password = sharedPreferences.getString("password", "");

        password_title = findViewById(R.id.password_title);
        password_text = findViewById(R.id.password_text);
        password_btn = findViewById(R.id.password_btn);
        forgot_password = findViewById(R.id.forgot_password);
        showTitle();
        setlay();

        password_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before any branch runs, so each attempt, right or wrong,
                // starts from an empty box.
                String entry = password_text.getText().toString();
                password_text.setText("");
                if (!TextUtils.isEmpty(password)) {
                    if (entry.equals(password)) {
                        // Finishing first takes the lock screen off the back stack, so Back from
                        // the vault does not return here.
                        CREDSFTCHTCDSFTHC_Enter_Password.this.finish();
                        startActivity(new Intent(CREDSFTCHTCDSFTHC_Enter_Password.this,
                                CREDSFTCHTCDSFTHC_Main_Vault_Screen.class));
                    } else {
                        Toast.makeText(CREDSFTCHTCDSFTHC_Enter_Password.this, "Wrong password", Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.isEmpty(entry)) {
                    startOver("Please enter a password");
                } else if (sharedPreferences.getInt("count", 0) == 0) {
                    editor.putString("temp", entry);
                    editor.putInt("count", 1);
                    editor.commit();
                    showTitle();
                } else if (entry.equals(sharedPreferences.getString("temp", ""))) {
                    editor.putString("password", entry);
                    editor.putInt("count", 2);
                    editor.commit();
                    Intent intent = new Intent(CREDSFTCHTCDSFTHC_Enter_Password.this, CREDSFTCHTCDSFTHC_Forgot_Password.class);
                    intent.putExtra("option", "set_security");
                    CREDSFTCHTCDSFTHC_Enter_Password.this.finish();
                    startActivity(intent);
                } else {
                    startOver("Passwords do not match");
                }
            }
        });

        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CREDSFTCHTCDSFTHC_Enter_Password.this, CREDSFTCHTCDSFTHC_Forgot_Password.class);
                intent.putExtra("option", "help");
                CREDSFTCHTCDSFTHC_Enter_Password.this.finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Drops any half-made password by setting count back to 0 and temp to empty, so the next entry
     * starts setup from the first step.
     */
    void startOver(String message) {
        editor.putInt("count", 0);
        editor.putString("temp", "");
        editor.commit();
        showTitle();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setlay() {
        // Sizes the button against a 1080 by 1920 design; on a 720 by 1280 screen this gives
        // 720*328/1080 = 218 by 1280*140/1920 = 93 pixels, since integer division drops the
        // fraction.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels * 328 / 1080, getResources().getDisplayMetrics().heightPixels * 140 / 1920);
        layoutParams.gravity = Gravity.CENTER;
        password_btn.setLayoutParams(layoutParams);
    }

    /**
     * A saved password wins over count, so the count of 2 left after setup never brings back the
     * confirm title.
     */
    void showTitle() {
        if (!TextUtils.isEmpty(password)) {
            password_title.setText("Enter password");
        } else if (sharedPreferences.getInt("count", 0) == 0) {
            password_title.setText("Set a new password");
        } else {
            password_title.setText("Confirm the password");
        }
    }
}
