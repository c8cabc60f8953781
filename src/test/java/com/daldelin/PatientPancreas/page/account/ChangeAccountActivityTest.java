/*
 * Walks the two-step phone change screen. Step 1 verifies a code sent to the stored phone, and
 * step 2 takes a new phone and its code. A successful submit sends the user to LoginActivity with
 * the session cleared. open stores the phone before creating the screen and keeps the controller
 * so a test can pause, stop and restart it. newCode waits for the test server to record a fresh
 * code.
 */
package com.daldelin.PatientPancreas.page.account;

import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.newPhone;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.codeLogin;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {

    private ChangeAccountActivity activity;
    private ActivityController<ChangeAccountActivity> controller;

    private ChangeAccountActivity open(String phone) {
        // The phone must be stored before setup, since the screen shows its masked form as soon as
        // it is created.
        SharedPreferencesUtil.putData("Phone", phone);
        controller = Robolectric.buildActivity(ChangeAccountActivity.class).setup();
        return activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void set(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String newCode(String phone, String before) {
        // Waits until the server holds a code for that phone that differs from before; passing
        // null accepts any code.
        idleUntil(() -> server().lastCode(phone) != null && !server().lastCode(phone).equals(before));
        return server().lastCode(phone);
    }

    @Test
    public void changesThePhone() {
        String phone = loggedIn();
        String uid = (String) SharedPreferencesUtil.getData("Uid", "");
        open(phone);
        // The hint masks the middle four digits, so 13912345678 shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(R.id.tvHint));
        assertEquals("获取验证码", text(R.id.tvReGetOld));
        click(R.id.tvReGetOld);
        String oldCode = newCode(phone, server().lastCode(phone));
        // The countdown starts at 59 seconds once the code is sent.
        idleUntil(() -> text(R.id.tvReGetOld).equals("重新获取59S"));
        click(R.id.tvReGetOld); // ignored while counting down
        controller.pause().stop(); // the user reads the code elsewhere; the countdown goes on
        controller.restart().resume();
        // Reading 57 after the restart shows that the countdown kept ticking while the screen was
        // stopped.
        idleUntil(() -> text(R.id.tvReGetOld).equals("重新获取57S"));
        set(R.id.etCodeOld, oldCode);
        click(R.id.tvNext);
        idleUntil(() -> shown(R.id.llStep2) == View.VISIBLE && shown(R.id.llStep1) == View.GONE);

        String newPhone = newPhone();
        set(R.id.etPhone, newPhone);
        click(R.id.tvReGetNew);
        String code = newCode(newPhone, null);
        set(R.id.etCodeNew, code.equals("000000") ? "111111" : "000000");
        click(R.id.tvSubmit);
        idleUntil(() -> "修改账号失败".equals(ShadowToast.getTextOfLatestToast()));
        set(R.id.etCodeNew, code); // the refused try used up neither code
        click(R.id.tvSubmit);
        Intent[] login = new Intent[1];
        assertEquals(LoginActivity.class.getName(), next(activity, login));
        Robolectric.buildActivity(LoginActivity.class, login[0]).setup();
        // The old phone's last code is still the step 1 code, so step 2 sent codes only to the new
        // number.
        assertEquals(oldCode, server().lastCode(phone));
        assertEquals("", SharedPreferencesUtil.getData("Phone", ""));
        assertEquals("", SharedPreferencesUtil.getData("Token", ""));
        // Logging in with the new phone returns the same uid, so the existing account was moved to
        // it.
        assertEquals(uid, codeLogin(newPhone).getUid());
    }

    /** Each field is checked before the next step or the submit; back steps from 1 to 0, then leaves. */
    @Test
    public void stepChecksAndBack() {
        // Here a six-digit value in the old code field is enough for step 2 to open.
        open("13912345678");
        set(R.id.etCodeOld, "12345");
        click(R.id.tvNext);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(R.id.llStep2));
        set(R.id.etCodeOld, "123456");
        click(R.id.tvNext);
        idleUntil(() -> shown(R.id.llStep2) == View.VISIBLE);
        set(R.id.etPhone, "12012345678");
        click(R.id.tvReGetNew);
        // A number starting with 120 is refused before any code is requested.
        assertEquals("新手机号输入不正确", ShadowToast.getTextOfLatestToast());

        // Each row is old code, new phone, new code and the expected toast; the ten-digit phone in
        // the middle row gets 旧手机号输入不正确.
        String[][] cases = {
                {"12345", "13912345670", "123456", "验证码输入不正确"},
                {"123456", "1391234567", "123456", "旧手机号输入不正确"},
                {"123456", "13912345670", "12345", "验证码输入不正确"},
        };
        for (String[] c : cases) {
            // Resetting the toasts makes each case see only its own message.
            ShadowToast.reset();
            set(R.id.etCodeOld, c[0]);
            set(R.id.etPhone, c[1]);
            set(R.id.etCodeNew, c[2]);
            click(R.id.tvSubmit);
            assertEquals(String.join("/", c), c[3], ShadowToast.getTextOfLatestToast());
        }

        // Back from step 2 returns to step 1 without finishing; a second back finishes the screen.
        activity.onBackPressed();
        idleUntil(() -> shown(R.id.llStep1) == View.VISIBLE && shown(R.id.llStep2) == View.GONE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
