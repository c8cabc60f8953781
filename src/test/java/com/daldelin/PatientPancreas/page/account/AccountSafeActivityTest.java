/*
 * Lays out the account safety screen at a fixed 1080 by 1920 size so that its RecyclerView creates
 * its rows. The test then checks each of the three rows' title and arrow. It also checks that
 * tapping a row starts its screen: password, phone change, then account deletion. Back finishes
 * the screen.
 */
package com.daldelin.PatientPancreas.page.account;

import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @Test
    public void rowsOpenTheirScreens() {
        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Without an explicit measure and layout the RecyclerView has no size and creates no child
        // rows, so the count below would be 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(R.id.rvAccount);
        assertEquals(3, list.getChildCount());
        String[] titles = {"密码设置", "修改手机号", "注销账号"};
        Class<?>[] screens = {SetPwdActivity.class, ChangeAccountActivity.class, LogoutActivity.class};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(Arrays.asList(titles[i], ">"), texts(row));
            row.findViewById(R.id.clItem).performClick();
            // getNextStartedActivity takes the recorded intent off the queue, so each pass sees
            // only the screen its own row started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
