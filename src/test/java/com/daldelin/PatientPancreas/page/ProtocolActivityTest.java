/*
 * Opens ProtocolActivity with an optional integer type extra. It checks the title shown and the
 * page the WebView loads, read through Robolectric's record of the last loaded URL. Type 0 or no
 * extra gives the service agreement, and the other tested values give the privacy policy. The back
 * button finishes the screen, and TestActivity's layout shows its own text.
 */
package com.daldelin.PatientPancreas.page;

import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    private static ProtocolActivity open(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class);
        // The extra is left out entirely, rather than set to a value, so the test can check what
        // the screen does by default.
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
    }

    private static String title(ProtocolActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static String url(ProtocolActivity activity) {
        // The tvShow view is a WebView; its shadow records the URL it was last asked to load, so
        // no page has to load for real.
        return shadowOf((WebView) activity.findViewById(R.id.tvShow)).getLastLoadedUrl();
    }

    @Test
    public void serviceAgreementShowsAndLoads() {
        ProtocolActivity activity = open(0);
        assertEquals("用户服务协议", title(activity));
        assertTrue(url(activity).endsWith("/serviceAgreement.html"));

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Type 1 or any other value shows the privacy policy; no type counts as 0. */
    @Test
    public void typeChoosesThePage() {
        for (int type : new int[]{1, 7}) {
            ProtocolActivity activity = open(type);
            assertEquals("隐私政策", title(activity));
            assertTrue(url(activity).endsWith("/privacy.html"));
        }
        assertEquals("用户服务协议", title(open(null)));
    }

    @Test
    public void testActivityShowsItsLayout() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("测试页面"));
    }
}
