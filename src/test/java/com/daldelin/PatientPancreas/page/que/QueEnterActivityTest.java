/*
 * Tests the questionnaire entry screen, which reads the saved page under QueFillPage. With nothing
 * saved it offers 开始答题; with a saved page it offers 继续答题 or starting again. tapOpens taps an
 * entry, checks that the screen finishes, and returns the questionnaire intent it started, so a
 * test can check where each button leads and what it leaves in QueFillPage.
 */
package com.daldelin.PatientPancreas.page.que;

import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueEnterActivityTest {

    private static String text(QueEnterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the screen started from it (the entry screen closes). */
    private static Intent tapOpens(QueEnterActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Every entry closes this screen as it opens the questionnaire.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutSavedProgressStartsTheQuestionnaire() {
        loggedIn();
        QueEnterActivity activity = Robolectric.buildActivity(QueEnterActivity.class).setup().get();
        assertEquals("开始答题", text(activity, R.id.tvResume));
        // Without saved progress, both the progress line and the start-again button stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tvProcess).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvReplay).getVisibility());
        Intent next = tapOpens(activity, R.id.tvResume);
        assertEquals(QueFillInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedProgressOffersToContinueOrStartAgain() {
        // Page 3 is saved before the screen is built, since the screen reads it when it is
        // created.
        SharedPreferencesUtil.putData("QueFillPage", 3);
        QueEnterActivity activity = Robolectric.buildActivity(QueEnterActivity.class).setup().get();
        assertEquals("继续答题", text(activity, R.id.tvResume));
        // The saved page fills the progress line, here page 3 of 5.
        assertEquals("上次问卷进度页3页/5页 是否继续？", text(activity, R.id.tvProcess));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvReplay).getVisibility());
        assertEquals(QueFillInActivity.class.getName(),
                tapOpens(activity, R.id.tvResume).getComponent().getClassName());
        // Continuing leaves the saved page untouched.
        assertEquals(3, SharedPreferencesUtil.getData("QueFillPage", 0));

        // A new screen is built because the previous one has finished.
        activity = Robolectric.buildActivity(QueEnterActivity.class).setup().get();
        assertEquals(QueFillInActivity.class.getName(),
                tapOpens(activity, R.id.tvReplay).getComponent().getClassName());
        // Starting again resets the saved page to 0; the -1 default tells a missing key apart from
        // 0.
        assertEquals(0, SharedPreferencesUtil.getData("QueFillPage", -1));
    }
}
