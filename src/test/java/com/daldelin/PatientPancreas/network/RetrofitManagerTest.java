/*
 * Checks what a network failure looks like while the test server is down. A direct client call,
 * awaited to completion, yields null instead of a response object. A list screen that loads on
 * start ends up showing its error panel with the network error text.
 */
package com.daldelin.PatientPancreas.network;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.page.browsehistory.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    /** With the server down a call delivers null, and a list screen shows its network error. */
    @Test
    public void aFailedCallDeliversNullAndTheScreenShowsTheNetworkError() {
        AppTestSupport.whileServerDown(() -> {
            assertNull(await(RetrofitManager.getInstance().getVerifyCode(newPhone())));
            HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            // The screen's load fails asynchronously, so the error panel turns visible only after
            // the queued work has run; idleUntil keeps idling until the panel shows.
            idleUntil(() -> activity.findViewById(R.id.llError).getVisibility() == View.VISIBLE);
            assertEquals("当前网络异常,请检查网络连接", ((TextView) activity.findViewById(R.id.tvNetError)).getText().toString());
        });
    }
}
