/*
 * Tests the password and SMS login screen, and provides static helpers that other tests share.
 * codeLogin logs a phone in straight through the API, submit fills and sends the form, next waits
 * for the activity's next started screen, and pref reads a string preference with "" as the
 * default. The SMS test follows the whole path: LoginActivity starts CaptchaActivity, and the
 * typed code leads to MainActivity with the user stored in prefs.
 */
package com.daldelin.PatientPancreas.page.login;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.newPhone;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.LoginResultModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.page.home.MainActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The user row a code login answers (it changes the server's token). */
    public static LoginResultModel.ResponseBean.RecordBean.DataBean codeLogin(String phone) {
        // Asking for a code first makes the server record one, which the login operation then
        // reads back through lastCode.
        await(RetrofitManager.getInstance().getVerifyCode(phone));
        SddOperation operation = new SddOperation("user", "login");
        operation.add("phone", phone);
        operation.add("check_code", server().lastCode(phone));
        SddRequest request = new SddRequest();
        request.setOperation(operation);
        // The user row is the first data entry of the first response record.
        return await(RetrofitManager.getInstance().login(request.toJsonObject())).getResponse().get(0).getRecord().getData().get(0);
    }

    /**
     * The agreement box and both fields are set before the click, because the click runs the
     * checks on their current values.
     */
    public static void submit(LoginActivity activity, boolean agree, String phone, String password) {
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(agree);
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    /** The class of the next screen the activity starts; its intent goes into started[0]. */
    public static String next(Activity activity, Intent[] started) {
        // A lambda cannot assign a local variable, so the intent is written into started[0]. This
        // also hands it to the caller, since getNextStartedActivity removes it from the queue.
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    private static LoginActivity open() {
        server();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public static String pref(String key) {
        // With the default "", a missing key reads as an empty string rather than null.
        return (String) SharedPreferencesUtil.getData(key, "");
    }

    @Test
    public void smsLoginCreatesTheUser() {
        String phone = newPhone();
        LoginActivity activity = open();
        // Switches to SMS mode, where the password row is hidden and an empty password is
        // accepted.
        activity.findViewById(R.id.tvLoginChange).performClick();
        submit(activity, true, phone, "");
        Intent[] captcha = new Intent[1];
        assertEquals(CaptchaActivity.class.getName(), next(activity, captcha));
        assertEquals(phone, captcha[0].getStringExtra("phone"));
        // Robolectric does not launch the started screen by itself, so the captured intent is used
        // to build it.
        CaptchaActivity code = Robolectric.buildActivity(CaptchaActivity.class, captcha[0]).setup().get();
        // The server's last code for this phone is the correct one, so typing it completes the
        // login.
        CaptchaActivityTest.type(code, server().lastCode(phone));

        assertEquals(MainActivity.class.getName(), next(code, new Intent[1]));
        assertEquals(phone, pref("Phone"));
        // A numeric Uid and a non-empty Token show that the login reply was saved.
        assertTrue(pref("Uid").matches("\\d+") && !pref("Token").isEmpty());
        // A new user's default nick is 用户 followed by the masked phone, for example 用户139****5678.
        assertEquals("用户" + phone.substring(0, 3) + "****" + phone.substring(7), pref("Nick"));
    }

    /** Each check stops with its toast before any request; the mode switch goes back and forth. */
    @Test
    public void formChecks() {
        LoginActivity activity = open();
        // Each row holds the agreement flag, phone, password and expected toast. The rows follow
        // the order of the checks, so each row breaks only the first check it reaches.
        String[][] cases = {
                {"false", "13912345678", "abc12345", "请阅读并同意用户服务协议和隐私政策"},
                {"true", "  ", "abc12345", "请输入手机号"},
                {"true", "12912345678", "abc12345", "请输入正确的手机号"},
                {"true", "1391234567", "abc12345", "请输入正确的手机号"},
                {"true", "13912345678", "abc1234", "请输入密码"},
                {"true", "13912345678", "ab!c1 23_4", "请输入密码"},
        };
        for (String[] c : cases) {
            // Resetting makes the latest toast the one from this submission only.
            ShadowToast.reset();
            submit(activity, Boolean.parseBoolean(c[0]), c[1], c[2]);
            // The message carries the phone and password, so a failure shows which case failed.
            assertEquals(c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        EditText password = activity.findViewById(R.id.etPassword);
        password.setText("ab!c1 23_4");
        // The password field keeps only letters and digits: "ab!c1 23_4" loses !, the space and _
        // and becomes the 7-character "abc1234", which is why that row also fails the password
        // check.
        assertEquals("abc1234", password.getText().toString());

        TextView change = activity.findViewById(R.id.tvLoginChange);
        TextView button = activity.findViewById(R.id.btnLogin);
        change.performClick();
        // In SMS mode the switch offers 密码登录 and the button asks for an SMS code.
        assertEquals("密码登录/获取短信验证码", change.getText() + "/" + button.getText());
        assertEquals(View.GONE, activity.findViewById(R.id.llPassword).getVisibility());
        // A second tap restores password mode with its row visible.
        change.performClick();
        assertEquals("验证码登录/登录", change.getText() + "/" + button.getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPassword).getVisibility());
    }
}
