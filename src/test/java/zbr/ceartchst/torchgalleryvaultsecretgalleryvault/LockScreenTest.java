/*
 * Drives the vault's lock, password set-up, security-question and home screens under Robolectric,
 * checking what each writes to SharedPreferences, which toast it shows and which screen it starts
 * next. Screens are chained through the shared start and next helpers: the intent a screen starts
 * is checked against the expected class and then used to launch that class, so each step receives
 * the extras the previous screen set. State lives in the "Password" preferences (password, count)
 * and the "security" preferences (question, ans), and some tests seed these with commit before
 * launching.
 */
package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LockScreenTest extends VaultTest {
    Context context = RuntimeEnvironment.getApplication();

    SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Starts the lock screen with the package's launcher intent, as a tap on the app icon would,
     * and takes the permission request off the started-activity queue so later
     * getNextStartedActivity calls see only what the test itself triggers.
     */
    CREDSFTCHTCDSFTHC_Enter_Password launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        CREDSFTCHTCDSFTHC_Enter_Password lock = start(CREDSFTCHTCDSFTHC_Enter_Password.class, launcher);
        // The lock screen asks for the storage permissions that the vault's folders need.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(lock).getNextStartedActivity().getAction());
        return lock;
    }

    /**
     * The text is set before the click because the click handler reads the field at that moment.
     */
    static void type(Activity activity, int field, int button, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
    }

    static void enter(Activity activity, String password) {
        type(activity, R.id.password_text, R.id.password_btn, password);
    }

    /**
     * The "option" extra picks the screen's mode; the tests use "set_security" for first set-up
     * and "help" for recovery.
     */
    static CREDSFTCHTCDSFTHC_Forgot_Password forgot(String option) {
        Intent intent = new Intent().putExtra("option", option);
        return start(CREDSFTCHTCDSFTHC_Forgot_Password.class, intent);
    }

    @Test
    public void firstRunSetsThePasswordThenItUnlocks() {
        CREDSFTCHTCDSFTHC_Enter_Password lock = launch();
        // On first run the first entry is held and the second must match it, so typing "1234"
        // twice stores it and moves on to set the security question.
        enter(lock, "1234");
        enter(lock, "1234");
        assertEquals("1234", prefs("Password").getString("password", ""));
        assertEquals("set_security", next(lock, CREDSFTCHTCDSFTHC_Forgot_Password.class).getIntent().getStringExtra("option"));

        // A relaunch checks against the stored password: a wrong entry only toasts, and the right
        // one opens the main vault screen.
        lock = launch();
        enter(lock, "4321");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // Null here holds only because launch already removed the permission request from the
        // queue.
        assertNull(shadowOf(lock).getNextStartedActivity());
        enter(lock, "1234");
        next(lock, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
    }

    @Test
    public void aMismatchOrAnEmptyEntryStartsOver() {
        CREDSFTCHTCDSFTHC_Enter_Password lock = launch();
        enter(lock, "1234");
        // The mismatch drops "1234", so "5678" on the next entry becomes a new first entry, and
        // the empty entry after it is rejected too.
        enter(lock, "5678");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        enter(lock, "5678");
        enter(lock, "");
        assertEquals("Please enter a password", ShadowToast.getTextOfLatestToast());
        // A count of 0 shows that entry started over, which is why "9999" must be typed twice
        // before it is stored.
        assertEquals(0, prefs("Password").getInt("count", -1));
        enter(lock, "9999");
        enter(lock, "9999");
        assertEquals("9999", prefs("Password").getString("password", ""));
    }

    @Test
    public void setsTheSecurityQuestionThenOpensTheVault() {
        CREDSFTCHTCDSFTHC_Forgot_Password screen = forgot("set_security");
        type(screen, R.id.security_ans, R.id.security_btn, "");
        assertEquals("Please fill the ans", ShadowToast.getTextOfLatestToast());

        Spinner questions = screen.findViewById(R.id.secureu_q_list);
        // Position 1 is picked instead of the default, and idling the main looper delivers the
        // selection to the screen before the answer is submitted.
        questions.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.security_ans, R.id.security_btn, "Rex");
        // The stored question is compared with the spinner's own item text, so the test does not
        // depend on the wording of the question list.
        assertEquals(questions.getItemAtPosition(1), prefs("security").getString("question", ""));
        assertEquals("Rex", prefs("security").getString("ans", ""));
        next(screen, CREDSFTCHTCDSFTHC_Main_Vault_Screen.class);
    }

    @Test
    public void theRightAnswerClearsThePassword() {
        // commit writes at once, so the screen sees this question, answer and password with count
        // 2 as soon as it is created.
        prefs("security").edit().putString("question", "Pet?").putString("ans", "Rex").commit();
        prefs("Password").edit().putString("password", "1234").putInt("count", 2).commit();
        CREDSFTCHTCDSFTHC_Forgot_Password screen = forgot("help");
        assertEquals("Pet?", ((TextView) screen.findViewById(R.id.security_text)).getText().toString());
        type(screen, R.id.security_ans, R.id.security_btn, "Cat");
        assertEquals("Wrong ans", ShadowToast.getTextOfLatestToast());

        // The right answer blanks the stored password, and the lock screen it returns to shows its
        // set-up title.
        type(screen, R.id.security_ans, R.id.security_btn, "Rex");
        assertEquals("", prefs("Password").getString("password", ""));
        CREDSFTCHTCDSFTHC_Enter_Password lock = next(screen, CREDSFTCHTCDSFTHC_Enter_Password.class);
        assertEquals("Set a new password", ((TextView) lock.findViewById(R.id.password_title)).getText().toString());
    }

    @Test
    public void forgotPasswordOpensHelpAndOnlyBackFromTheSetUpResetsThePassword() {
        prefs("Password").edit().putString("password", "1234").putInt("count", 2).commit();
        CREDSFTCHTCDSFTHC_Enter_Password lock = launch();
        lock.findViewById(R.id.forgot_password).performClick();
        CREDSFTCHTCDSFTHC_Forgot_Password screen = next(lock, CREDSFTCHTCDSFTHC_Forgot_Password.class);
        assertEquals("help", screen.getIntent().getStringExtra("option"));

        // From help mode the back image leaves the saved password as it was.
        screen.findViewById(R.id.imageView3).performClick();
        assertEquals("1234", prefs("Password").getString("password", null));
        next(screen, CREDSFTCHTCDSFTHC_Enter_Password.class);

        // From set-up mode the back image clears both password and count, so the next lock screen
        // asks for a new password again.
        screen = forgot("set_security");
        screen.findViewById(R.id.imageView3).performClick();
        assertEquals("", prefs("Password").getString("password", null));
        assertEquals(0, prefs("Password").getInt("count", -1));
        next(screen, CREDSFTCHTCDSFTHC_Enter_Password.class);
    }

    @Test
    public void vaultHomeOpensEachList() {
        // Parallel arrays: button i must open list i.
        int[] buttons = {R.id.images_btn, R.id.videos_btn, R.id.audios_btn, R.id.notes_btn};
        Class<?>[] lists = {CREDSFTCHTCDSFTHC_List_Images.class, CREDSFTCHTCDSFTHC_List_Videos.class,
                CREDSFTCHTCDSFTHC_List_Audios.class, CREDSFTCHTCDSFTHC_List_notes.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh home screen for each button keeps the started-activity queue limited to that
            // one click.
            CREDSFTCHTCDSFTHC_Main_Vault_Screen home = start(CREDSFTCHTCDSFTHC_Main_Vault_Screen.class, null);
            home.findViewById(buttons[i]).performClick();
            next(home, lists[i].asSubclass(Activity.class));
        }
    }
}
