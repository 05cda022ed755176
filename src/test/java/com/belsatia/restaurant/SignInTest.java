/*
 * Robolectric tests for the app's start screen, sign-in, the password eye, password reset,
 * registration and fingerprint sign-in. Each test starts the activity it needs through the base
 * class, and the server's answers decide which message or next activity is asserted. Several tests
 * read state the app keeps across screens: UserGlobal's current user, the credentials and
 * fingerprint flag stored through PreferencesUtil, and UserServerImp's static currentUser field.
 */
package com.belsatia.restaurant;

import android.app.Activity;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.belsatia.restaurant.activity.ForgotPWActivity;
import com.belsatia.restaurant.activity.GuideActivity;
import com.belsatia.restaurant.activity.LoginActivity;
import com.belsatia.restaurant.activity.RegistActivity;
import com.belsatia.restaurant.user.UserGlobal;
import com.belsatia.restaurant.user.UserServerImp;
import com.belsatia.restaurant.utils.PreferencesUtil;
import com.belsatia.restaurant.widget.FingerprintDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    @Test
    public void startOpensSignInWhenNobodyIsSignedIn() {
        GuideActivity guide = start(GuideActivity.class);
        // With nobody signed in, GuideActivity finishes at once and opens LoginActivity.
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void startOpensMainThreeSecondsLaterForASavedUser() throws Exception {
        signIn();
        Field current = UserServerImp.class.getDeclaredField("currentUser");
        // The field is static, so set(null, null) clears it for the whole process.
        current.setAccessible(true);
        current.set(null, null); // as after a new start: only the user kept by SPHelper is left
        GuideActivity guide = start(GuideActivity.class);
        // Nothing starts at once. MainActivity opens only after three seconds of main looper time
        // have passed.
        assertNull(nextStarted());
        shadowOf(guide.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void signInKeepsTheUserAndOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_user, USER);
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals("1", UserGlobal.getUserImp().getCurrentUser().id);
        // A successful sign-in stores the typed account and password under these keys, which
        // fingerprint sign-in later reads back.
        assertEquals(USER, PreferencesUtil.getString(login, "pref_user_name"));
        assertEquals(PASSWORD, PreferencesUtil.getString(login, "pref_password"));
    }

    @Test
    public void signInChecksItsFieldsAndShowsTheServersAnswer() {
        LoginActivity login = start(LoginActivity.class);
        // Fields are checked in order, account first and then password, and each is rejected with
        // a dialog before any request is sent.
        click(login.findViewById(R.id.tv_login));
        assertEquals("請輸入賬號", dialogMessage());
        type(login, R.id.et_user, USER);
        click(login.findViewById(R.id.tv_login));
        assertEquals("請輸入密碼", dialogMessage());
        type(login, R.id.et_password, "wrong-password");
        click(login.findViewById(R.id.tv_login));
        // A wrong password gets the server's answer as a toast, not a dialog, and the user stays
        // signed out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("賬號或密碼錯誤", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserGlobal.getUserImp().isLogin());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = start(LoginActivity.class);
        EditText password = login.findViewById(R.id.et_password);
        // Each click toggles the field: the first click shows the password and the second hides it
        // again.
        click(login.findViewById(R.id.iv_eye));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.iv_eye));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgottenPasswordSendsTheMailAndCloses() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(withText(login.getWindow().getDecorView(), "忘記密碼"));
        Activity forgot = next();
        assertTrue(forgot instanceof ForgotPWActivity);
        // An empty address is rejected on the spot, and an unregistered address gets the server's
        // refusal. The registered USER address succeeds, and the dialog's positive button closes
        // the page.
        click(forgot.findViewById(R.id.tv_btn));
        assertEquals("請填寫郵箱地址", dialogMessage());
        type(forgot, R.id.et_email, "nobody@belsatia.example");
        click(forgot.findViewById(R.id.tv_btn));
        waitFor(() -> "此郵箱未註冊".equals(dialogMessage()));
        type(forgot, R.id.et_email, USER);
        click(forgot.findViewById(R.id.tv_btn));
        waitFor(() -> "已成功發送，請查看郵箱".equals(dialogMessage()));
        click(dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void registeringFromSignInFillsTheAccountAndTheNewUserCanSignIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_regist));
        // Registration is started for a result. The recorded request's intent starts
        // RegistActivity, and its result is fed back to LoginActivity by hand through
        // receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        RegistActivity regist = start(RegistActivity.class, request.intent);
        type(regist, R.id.et_name, "王小明");
        type(regist, R.id.et_phone, "98765432");
        type(regist, R.id.et_email, "ming@belsatia.example");
        type(regist, R.id.et_pw, "abcd1234");
        type(regist, R.id.et_pw_again, "abcd1234");
        click(regist.findViewById(R.id.tv_btn));
        waitFor(regist::isFinishing);
        shadowOf(login).receiveResult(request.intent, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        // The result carries the new email, which LoginActivity puts into the account field.
        assertEquals("ming@belsatia.example", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
        type(login, R.id.et_password, "abcd1234");
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals("王小明", UserGlobal.getUserImp().getCurrentUser().name);
    }

    @Test
    public void registerNamesTheFieldThatIsWrong() {
        RegistActivity regist = start(RegistActivity.class);
        // Each row holds name, phone, email, password, confirmation and the expected toast.
        // Columns 0 to 4 match ids by index, so phone is column 1 even though it is reported after
        // email. Rows fill one more field at a time, try a 6-character password before an
        // 8-character one, and end with a confirmation that does not match.
        String[][] steps = {
                {"", "", "", "", "", "請填寫您的名字"},
                {"王小明", "", "", "", "", "請填寫電子郵箱"},
                {"王小明", "", "m@x.example", "", "", "請填寫手機電話"},
                {"王小明", "98765432", "m@x.example", "", "", "請填寫密碼"},
                {"王小明", "98765432", "m@x.example", "abc123", "", "請填寫8-16位字母或數字密碼"},
                {"王小明", "98765432", "m@x.example", "abcd1234", "", "請填寫確認密碼"},
                {"王小明", "98765432", "m@x.example", "abcd1234", "abcd9999", "密碼與確認密碼填寫不一致，請重新填寫"}};
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_email, R.id.et_pw, R.id.et_pw_again};
        for (String[] step : steps) {
            for (int i = 0; i < ids.length; i++) {
                type(regist, ids[i], step[i]);
            }
            click(regist.findViewById(R.id.tv_btn));
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
        }
        // With every field now valid, reusing the registered USER email gets the server's
        // duplicate toast, and the page stays open.
        type(regist, R.id.et_email, USER);
        type(regist, R.id.et_pw_again, "abcd1234");
        click(regist.findViewById(R.id.tv_btn));
        waitFor(() -> "此郵箱已被註冊".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void fingerprintSignsInWithTheSavedCredentials() {
        Context app = RuntimeEnvironment.getApplication();
        fingerprint().setIsHardwareDetected(true);
        LoginActivity login = start(LoginActivity.class);
        // Before the flag and credentials are stored, the fingerprint button only toasts
        // fingerprint_no.
        click(login.findViewById(R.id.tv_fingerprint));
        assertEquals(app.getString(R.string.fingerprint_no), ShadowToast.getTextOfLatestToast());

        PreferencesUtil.putBoolean(app, "pref_fingerprint_state", true);
        PreferencesUtil.putString(app, "pref_user_name", USER);
        PreferencesUtil.putString(app, "pref_password", PASSWORD);
        // With the flag on and credentials saved, the button opens FingerprintDialog. A successful
        // match signs in with those credentials and opens MainActivity.
        click(login.findViewById(R.id.tv_fingerprint));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FingerprintDialog);
        fingerprint().authenticationSucceeds();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(UserGlobal.getUserImp().isLogin());
    }
}
