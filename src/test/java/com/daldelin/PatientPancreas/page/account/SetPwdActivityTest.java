/*
 * Covers the set-password screen: its form checks, the input filter and the visibility toggle on
 * its password fields. It also runs the full path: a valid form opens CaptchaActivity with type 1,
 * and the code sets the password. LoginActivity then opens, and only the new password logs in.
 * fill types all three fields and taps confirm, so each formChecks case is one submit attempt.
 */
package com.daldelin.PatientPancreas.page.account;

import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.next;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.pref;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.page.home.MainActivity;
import com.daldelin.PatientPancreas.page.login.CaptchaActivity;
import com.daldelin.PatientPancreas.page.login.CaptchaActivityTest;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {

    /**
     * Every field is overwritten before the tap, so no case sees values left over from the one
     * before.
     */
    private static void fill(SetPwdActivity activity, String phone, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.etPwdEnsure)).setText(again);
        tap(activity.findViewById(R.id.btnEnsure));
    }

    /** A user gets a password only here; the code sets it, LoginActivity opens, and it logs in (a wrong one does not). */
    @Test
    public void resetPasswordThenLogInWithIt() {
        String phone = loggedIn();
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        fill(activity, phone, "newPass88", "newPass88");
        Intent[] intent = new Intent[1];
        assertEquals(CaptchaActivity.class.getName(), next(activity, intent));
        // Type 1 marks the code screen as setting a password, unlike the type 2 used for deletion.
        assertEquals(1, intent[0].getIntExtra("type", 0));
        CaptchaActivity code = Robolectric.buildActivity(CaptchaActivity.class, intent[0]).setup().get();
        CaptchaActivityTest.type(code, server().lastCode(phone));

        assertEquals(LoginActivity.class.getName(), next(code, intent));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent[0]).setup().get();
        // The first attempt drops the last character of the new password and is refused with 密码错误.
        submit(login, true, phone, "newPass8");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, true, phone, "newPass88");
        assertEquals(MainActivity.class.getName(), next(login, intent));
        // A successful login stores a numeric uid, a user and a token, and an End time later than
        // Start.
        assertTrue(pref("Uid").matches("\\d+") && !pref("User").isEmpty() && !pref("Token").isEmpty());
        assertTrue(Long.parseLong(pref("End")) > Long.parseLong(pref("Start")));
        assertEquals(phone, pref("Phone"));
        assertEquals("", pref("Password")); // the password itself is not kept
        // The default nickname is 用户 plus the masked phone, for example 用户139****5678.
        assertEquals("用户" + phone.substring(0, 3) + "****" + phone.substring(7), pref("Nick"));
    }

    /** Empty fields do nothing; then the stored phone, the match and the pattern are checked in turn. */
    @Test
    public void formChecks() {
        SharedPreferencesUtil.putData("Phone", "13912345678");
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        String bad = "密码为8~12位，必须包含字母和数字";
        // Each row is phone, password, repeat and the expected toast, with null meaning no toast
        // at all. The rows follow the screen's check order: empty fields, stored phone, match,
        // then 8 to 12 characters with letters and digits.
        String[][] cases = {
                {"", "abc12345", "abc12345", null},
                {"13912345678", "", "abc12345", null},
                {"13912345678", "abc12345", "", null},
                {"13912345679", "abc12345", "abc12345", "请输入正确的手机号"},
                {"13912345678", "abc12345", "abc12346", "两次输入不一致"},
                {"13912345678", "12345678", "12345678", bad},
                {"13912345678", "abcdefgh", "abcdefgh", bad},
                {"13912345678", "abc1234", "abc1234", bad},
        };
        for (String[] c : cases) {
            // Resetting before each case makes a null expectation mean this attempt showed no
            // toast.
            ShadowToast.reset();
            fill(activity, c[0], c[1], c[2]);
            assertEquals(String.join("/", c), c[3], ShadowToast.getTextOfLatestToast());
        }
        // Spaces and punctuation typed into either password field are dropped, so "a b-c_1.2"
        // becomes "abc12".
        for (int id : new int[]{R.id.etPwd, R.id.etPwdEnsure}) {
            EditText pwd = activity.findViewById(id);
            pwd.setText("a b-c_1.2");
            assertEquals("abc12", pwd.getText().toString());
        }
        // the eye hides, then shows the password, and the field stays one the keyboard types into
        for (int[] eye : new int[][]{{R.id.imgPwdHideOrShow1, R.id.etPwd}, {R.id.imgPwdHideOrShow2, R.id.etPwdEnsure}}) {
            activity.findViewById(eye[0]).performClick();
            activity.findViewById(eye[0]).performClick();
            // After two taps the field has the text class with the visible-password variation.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                    ((EditText) activity.findViewById(eye[1])).getInputType());
        }
        // None of the refused attempts started another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
