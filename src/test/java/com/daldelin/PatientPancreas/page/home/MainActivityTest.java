/*
 * Tests MainActivity's bottom navigation, its first-launch agreement dialog and its handling of
 * the login extra. setUp calls server() before each test. destination reads the current
 * destination id from the NavHostFragment in fragmentContainer. select clicks a bottom bar item
 * and idles the main looper so the navigation completes before it is read. The agreement tests
 * read the dialog's text, its two clickable spans and its buttons, and check the if_agree
 * preference and any started activity.
 */
package com.daldelin.PatientPancreas.page.home;

import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.page.ProtocolActivity;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private static int destination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The destination ids equal the bottom bar item ids, which is why tests compare them with
        // R.id.home and R.id.setting.
        return host.getNavController().getCurrentDestination().getId();
    }

    private static void select(MainActivity activity, int item) {
        activity.findViewById(R.id.bottomBar).findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomBarSwitchesBetweenHomeAndMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is recognised by the 推荐 text. Mine is recognised by 请登录, since no one is logged in.
        assertTrue(texts(activity.findViewById(R.id.fragmentContainer)).contains("推荐"));

        select(activity, R.id.setting);
        assertEquals(R.id.setting, destination(activity));
        assertTrue(texts(activity.findViewById(R.id.fragmentContainer)).contains("请登录"));

        select(activity, R.id.home);
        assertTrue(texts(activity.findViewById(R.id.fragmentContainer)).contains("推荐"));
    }

    /** The agreement shows on the first launch only; 同意 stores if_agree and opens LoginActivity. */
    @Test
    public void agreementOnFirstLaunchOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("用户协议与隐私政策"));
        // if_agree is read with a default of false, and it stays false until 同意 is tapped.
        assertFalse((boolean) SharedPreferencesUtil.getData("if_agree", false));

        tap(dialog.findViewById(R.id.tvAgree));
        assertFalse(dialog.isShowing());
        assertTrue((boolean) SharedPreferencesUtil.getData("if_agree", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second launch after agreeing shows no new dialog, so the count of shown dialogs stays
        // at 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** The two links sit on the bracketed titles and open ProtocolActivity with type 0 and 1; 不同意 only closes. */
    @Test
    public void agreementLinksOpenProtocolPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        // The span at each index is expected to cover the title and open the page of the type with
        // the same number.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《用户服务协议》", "《隐私政策》"};
        for (int type = 0; type < 2; type++) {
            ClickableSpan link = links[type];
            assertEquals(titles[type], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            // onClick is called directly with the content view, in place of a touch on the span.
            link.onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }

        tap(dialog.findViewById(R.id.tvBack));
        assertFalse(dialog.isShowing());
        assertFalse((boolean) SharedPreferencesUtil.getData("if_agree", false));
        // 不同意 neither stores agreement nor starts any activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A "login" extra of "login" returns to home, any other value leaves the tab as it is. */
    @Test
    public void loginExtraReturnsToHome() {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("login", "login");
        // Launching with the extra set to login lands on home.
        assertEquals(R.id.home, destination(Robolectric.buildActivity(MainActivity.class, login).setup().get()));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        select(activity, R.id.setting);

        // newIntent delivers the intent to the existing activity. With the value other, the
        // setting tab stays selected.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("login", "other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.setting, destination(activity));

        // The same login intent delivered later moves the activity from setting back to home.
        controller.newIntent(login);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.home, destination(activity));
    }
}
