/*
 * Runs account deletion from the notice screen. 确认注销 starts CaptchaActivity with the stored phone
 * and type 2. Creating that screen sends a new code, and typing it returns to MainActivity with
 * the token cleared. A later profile edit is refused. Codes are read from the test server.
 */
package com.daldelin.PatientPancreas.page.account;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.home.MainActivity;
import com.daldelin.PatientPancreas.page.login.CaptchaActivity;
import com.daldelin.PatientPancreas.page.login.CaptchaActivityTest;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    /** 确认注销 sends a code to the stored phone and opens the code screen, where that code deletes the account. */
    @Test
    public void codeDeletesTheAccount() {
        String phone = loggedIn();
        // The login code is kept so the test can show that the code screen sent a fresh one.
        String loginCode = server().lastCode(phone);
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv)).getText().toString().startsWith("注销须知\n"));
        tap(activity.findViewById(R.id.tvEnsureLogout));
        Intent[] intent = new Intent[1];
        // next fills the one-element array with the started intent, which the following lines
        // inspect and then use to build the code screen.
        assertEquals(CaptchaActivity.class.getName(), next(activity, intent));
        assertEquals(phone, intent[0].getStringExtra("phone"));
        assertEquals(2, intent[0].getIntExtra("type", 0));

        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, intent[0]).setup().get();
        assertNotEquals(loginCode, server().lastCode(phone));
        CaptchaActivityTest.type(captcha, server().lastCode(phone));
        assertEquals(MainActivity.class.getName(), next(captcha, intent));
        assertEquals("", SharedPreferencesUtil.getData("Token", ""));
        // After deletion a profile edit through the client no longer succeeds.
        assertFalse(await(RetrofitManager.getInstance().editLogin("新名字")).getResponse().get(0).isResult());
    }
}
