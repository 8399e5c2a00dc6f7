/*
 * Lets the user either set a security question and answer, or answer the stored question to wipe
 * the saved password. onCreate reads the caller's "option" extra and sets up the button for one of
 * two modes. In "set_security" mode it saves the spinner's question and the typed answer to the
 * "security" preferences, then opens the main vault screen. In "help" mode it shows the stored
 * question and, on an exact match, clears the "Password" preferences and opens the password entry
 * screen. Back always ends on the password entry screen.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CREDSFTCHTCDSFTHC_Forgot_Password extends AppCompatActivity {
    Spinner spinner;
    EditText security_ans ;
    Button security_btn;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * question and ans start as the stored values. Set mode overwrites them from the spinner and
     * the text box, and temp_ans holds the answer typed in help mode for comparison with ans.
     */
    String question,ans,temp_ans;
    Intent intent =null;
    /**
     * Mode name from the "option" extra; onBackPressed also reads it to decide whether to reset
     * the password.
     */
    String option ;
    TextView security_text;
    ImageView dropd;
    ImageView back;

    @Override
    protected void onPause() {
        // Whenever the screen loses the foreground it finishes itself, unless it is the task's
        // root.
        if (!isTaskRoot()){finish();}
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, which is why it runs here and
        // not later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.credsftchtcdsfthc_activity_forgot__password);
        back = findViewById(R.id.imageView3);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The "security" file holds "question" and "ans"; the separate "Password" file holds the
        // keys that help mode clears and back resets.
        sharedPreferences = getSharedPreferences("security",Context.MODE_PRIVATE);
        SharedPreferences passwordsharedPreferences;
        SharedPreferences.Editor password_editor;
        passwordsharedPreferences =getSharedPreferences("Password",Context.MODE_PRIVATE);
        password_editor = passwordsharedPreferences.edit();
        editor = sharedPreferences.edit();
        // Missing keys read as empty strings. If no answer was ever saved, help mode can never
        // succeed, because the emptiness check rejects an empty typed answer before the
        // comparison.
        ans =sharedPreferences.getString("ans","");
        question =sharedPreferences.getString("question","");
        intent = getIntent();
        option =intent.getStringExtra("option");
        spinner = findViewById(R.id.secureu_q_list);

        security_ans = findViewById(R.id.security_ans);
        security_btn = findViewById(R.id.security_btn);
        security_text = findViewById(R.id.security_text);
        dropd = findViewById(R.id.dropd);

        // Sizes the arrow from a 1080x1920 reference using integer division. For example, on
        // 720x1280 it is 720*45/1080 = 30 by 1280*31/1920 = 20 px (39680/1920 = 20.66, truncated).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels*45/1080,getResources().getDisplayMetrics().heightPixels*31/1920);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0,0,100,0);
        dropd.setLayoutParams(layoutParams);

        try {

            // A missing extra makes option null, and switching on it throws NullPointerException,
            // which the catch below swallows. Then, as with any unknown value, the button gets no
            // listener.
            switch (option){
                case "set_security" :
                    spinner.setVisibility(View.VISIBLE);
                    security_text.setVisibility(View.GONE);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            ((TextView)spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                            // Only this selection decides which question is saved when the button
                            // is pressed.
                            question = adapterView.getItemAtPosition(i).toString();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });



                    security_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ans =security_ans.getText().toString();

                            // Empty answers are refused with a toast. commit writes synchronously,
                            // so both keys are on disk before the screen closes.
                            if (!TextUtils.isEmpty(ans)){
                                editor.putString("question",question);
                                editor.putString("ans",ans);
                                editor.commit();

                                Intent intent1 = new Intent(CREDSFTCHTCDSFTHC_Forgot_Password.this,
                                        CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
                                 CREDSFTCHTCDSFTHC_Forgot_Password.this.finish();
                                startActivity(intent1);
                            }else {
                                Toast.makeText(CREDSFTCHTCDSFTHC_Forgot_Password.this, "Please fill the ans", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });

                    break;
                case "help":
                    spinner.setVisibility(View.GONE);
                    security_text.setVisibility(View.VISIBLE);
                    // Shows the question read in onCreate, which is blank when none was set.
                    security_text.setText(question);


                    security_text.setBackground(getResources().getDrawable(R.drawable.name_bg));
                    security_text.
                            setTextColor(getResources().getColor(R.color.white));

                    security_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            temp_ans = security_ans.getText().toString();

                            if (!TextUtils.isEmpty(temp_ans)){
                                // The comparison is exact and case sensitive. A stored "Rex"
                                // against a typed "rex" gives "Wrong ans".
                                if (temp_ans.equals(ans)){
                                    // clear removes every key in the "Password" file, not only the
                                    // password, before the entry screen opens.
                                    password_editor.clear();
                                    password_editor.commit();
                                    editor.commit();

                                    CREDSFTCHTCDSFTHC_Forgot_Password.this.finish();
                                    CREDSFTCHTCDSFTHC_Forgot_Password.this.
                                            startActivity(new Intent(CREDSFTCHTCDSFTHC_Forgot_Password.this,
                                                    CREDSFTCHTCDSFTHC_Enter_Password.class));}
                                else {
                                    Toast.makeText(CREDSFTCHTCDSFTHC_Forgot_Password.this, "Wrong ans", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(CREDSFTCHTCDSFTHC_Forgot_Password.this, "Please fill the ans", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    break;
            }

        }catch (Exception e){

        }

        // Runs after the switch even when it threw, so the button is sized in every mode.
        setLayout();

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the entry screen is then started on top.
        super.onBackPressed();
        // Leaving the first set-up starts it over; leaving help keeps the password, as only the
        // right answer may clear it.
        if (!"help".equals(option)) {
            // Writes blank strings and a zero count rather than removing the keys.
            SharedPreferences sharedPreferences;
            sharedPreferences = getSharedPreferences("Password", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString("password","");
            editor.putInt("count",0);
            editor.putString("temp","");
            editor.commit();
        }
        startActivity(new Intent(CREDSFTCHTCDSFTHC_Forgot_Password.this, CREDSFTCHTCDSFTHC_Enter_Password.class));
        this.finish();
    }

    void setLayout(){
        // Button size scales from 1080x1920. On 1080x1920 it is 263x91 px; on 720x1280 it is
        // 175x60 (189360/1080 and 116480/1920, truncated).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().
                widthPixels*263/1080,getResources().getDisplayMetrics().heightPixels*91/1920);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0,20,0,0);
        security_btn.setLayoutParams(layoutParams);
    }
}
