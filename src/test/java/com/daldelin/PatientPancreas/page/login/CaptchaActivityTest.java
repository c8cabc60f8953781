/*
 * Tests the verification-code screen, which is opened with a "phone" extra. It also provides
 * helpers that LoginActivityTest reuses: type enters digits one keypress at a time, and
 * codeAfterCountdown drives the resend countdown to its end and returns the new code the server
 * recorded. skipCountdown shortens the countdown by writing the private cutDown field, so the
 * tests do not wait a real minute.
 */
package com.daldelin.PatientPancreas.page.login;

import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.newPhone;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptchaActivityTest {

    /**
     * Public so that the login test can finish a code login on the screen it reaches.
     */
    public static void type(CaptchaActivity activity, String code) {
        EditText field = activity.findViewById(R.id.etCaptcha);
        // Appending one digit at a time fires the text-change listeners for each growing value, as
        // real typing does, instead of one setText for the whole code.
        for (char digit : code.toCharArray()) {
            field.append(String.valueOf(digit));
        }
    }

    private static String reGet(CaptchaActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvReGet)).getText().toString();
    }

    /** Lets the running countdown reach its last seconds instead of waiting a minute. */
    private static void skipCountdown(CaptchaActivity activity, int secondsLeft) throws Exception {
        // Reflection on the private int field cutDown; renaming that field or changing its type
        // breaks these tests.
        Field field = CaptchaActivity.class.getDeclaredField("cutDown");
        field.setAccessible(true);
        field.setInt(activity, secondsLeft);
    }

    /** Waits out the countdown and taps 重新获取; returns the code the server then sends. */
    public static String codeAfterCountdown(CaptchaActivity activity, String phone) throws Exception {
        // With 1 second left, the next tick ends the countdown.
        skipCountdown(activity, 1);
        idleUntil(() -> "重新获取".equals(reGet(activity)));
        // The code before the tap may be null. Any non-null code different from it counts as the
        // newly sent one.
        String before = server().lastCode(phone);
        activity.findViewById(R.id.tvReGet).performClick();
        idleUntil(() -> server().lastCode(phone) != null && !server().lastCode(phone).equals(before));
        return server().lastCode(phone);
    }

    private static CaptchaActivity open(String phone) {
        // The server is obtained before the activity is built, since the screen talks to it from
        // creation.
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptchaActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(CaptchaActivity.class, intent).setup().get();
    }

    @Test
    public void codeCellsShowOneDigitEach() {
        CaptchaActivity activity = open("13912345678");
        // The hint masks the middle four digits of 13912345678, giving 139****5678, and adds the
        // +86 prefix.
        assertEquals("验证码已发送至 +86 139****5678", ((TextView) activity.findViewById(R.id.tvHint)).getText().toString());
        EditText field = activity.findViewById(R.id.etCaptcha);
        // Lengths 1, 3 and 5 check partial fills, and "" checks that every cell is cleared again
        // after text was shown.
        for (String code : new String[]{"1", "123", "12345", ""}) {
            field.setText(code);
            String[] cells = new String[6];
            int[] ids = {R.id.tvCaptcha0, R.id.tvCaptcha1, R.id.tvCaptcha2, R.id.tvCaptcha3, R.id.tvCaptcha4, R.id.tvCaptcha5};
            for (int i = 0; i < 6; i++) {
                cells[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
            }
            // Joined in order, the cells must read back the whole code, so digit i sits in cell i.
            assertEquals(code, String.join("", cells));
            // Each digit gets its own one-character cell: for "123", exactly three cells are
            // non-empty.
            assertEquals(code.length(), Arrays.stream(cells).filter(c -> c.length() == 1).count());
        }
    }

    /** After the screen stops and starts again, six digits still send the code once. */
    @Test
    public void sixDigitsAfterARestartSubmitOnce() throws Exception {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptchaActivity.class).putExtra("phone", newPhone());
        ActivityController<CaptchaActivity> controller = Robolectric.buildActivity(CaptchaActivity.class, intent).setup();
        // A full stop and restart before typing, so that listeners set up again on resume must not
        // submit twice.
        controller.pause().stop().restart().resume();
        type(controller.get(), "000000");
        // Whatever the server answers for 000000, a submission ends in a toast. The first toast
        // marks the first answer.
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The extra wait and idle give a second submission time to show a second toast before the
        // count is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** 60S, 59S..1S, then 重新获取; only then does a tap ask for a new code, and the countdown restarts. */
    @Test
    public void countdownThenReGet() throws Exception {
        String phone = newPhone();
        CaptchaActivity activity = open(phone);
        // The countdown starts at 60S as soon as the screen opens.
        assertEquals("重新获取60S", reGet(activity));
        // Waiting for 59S proves the countdown really ticks once a second.
        idleUntil(() -> "重新获取59S".equals(reGet(activity)));
        // This tap happens while the countdown runs, and the null check below proves it requested
        // nothing.
        activity.findViewById(R.id.tvReGet).performClick();
        // Setting 2 seconds left brings the label to 1S quickly without ending the countdown.
        skipCountdown(activity, 2);
        idleUntil(() -> "重新获取1S".equals(reGet(activity)));
        assertNull(server().lastCode(phone));

        String code = codeAfterCountdown(activity, phone);
        // After a resend the countdown starts again from 60 and ticks to 59S.
        idleUntil(() -> "重新获取59S".equals(reGet(activity)));
        // The typed code always differs from the real one: 000001 if the server sent 000000,
        // otherwise 000000, so the rejection toast is certain.
        type(activity, code.equals("000000") ? "000001" : "000000");
        idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
    }
}
