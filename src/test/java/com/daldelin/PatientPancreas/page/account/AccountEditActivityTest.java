/*
 * Drives the profile edit screen through its name field, gender radio buttons and two picker
 * dialogs, one for the birthday and one for the address. It then checks the saved result through
 * the server and a fresh login. picker taps an opener until a new dialog shows with a filled first
 * column. column and collect find the dialog's ListViews in tree order, items reads their labels,
 * and choose clicks entries column by column before pressing 确定.
 */
package com.daldelin.PatientPancreas.page.account;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.codeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.AddressModel;
import com.daldelin.PatientPancreas.model.LoginResultModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountEditActivityTest {

    private static String text(AccountEditActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The picker the view opens (the address picker only once province.json is read). */
    private static Dialog picker(View opener) {
        // The dialog showing before the click is remembered, so an old picker is not taken for the
        // new one. The click repeats inside the wait because the address picker opens only once
        // its data is read. A dialog counts only when its first column has entries.
        Dialog before = ShadowDialog.getLatestDialog();
        idleUntil(() -> {
            opener.performClick();
            return ShadowDialog.getLatestDialog() != before && column(ShadowDialog.getLatestDialog(), 0).getCount() > 0;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static ListView column(Dialog dialog, int level) {
        List<ListView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        // Levels index the ListViews in depth-first order, so 0 is the first column; a level
        // beyond the count throws.
        return found.get(level);
    }

    private static void collect(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static List<String> items(Dialog dialog, int level) {
        ListView list = column(dialog, level);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built straight from the adapter, so labels are read even for rows never
            // laid out on screen.
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    private static void choose(Dialog dialog, String... entries) {
        for (int level = 0; level < entries.length; level++) {
            // indexOf gives -1 for a missing label, and the assertion message names that entry.
            int position = items(dialog, level).indexOf(entries[level]);
            assertTrue(entries[level], position >= 0);
            // Clicking each column in turn lets the next column refill for the chosen parent, such
            // as the cities of a chosen province, before it is searched.
            column(dialog, level).performItemClick(null, position, position);
        }
        // With no entries given, the dialog is confirmed on its preselected items; the confirm
        // button is found by its 确定 label among the touchable views.
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
    }

    private static AccountEditActivity open() {
        return Robolectric.buildActivity(AccountEditActivity.class).setup().get();
    }

    private static AddressModel.ResponseBean.RecordBean.DataBean onlyAddress() {
        List<AddressModel.ResponseBean.RecordBean.DataBean> rows = await(RetrofitManager.getInstance().getAddress()).getResponse().get(0).getRecord().getData();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void savesTheProfileAndAddress() {
        String phone = loggedIn();
        AccountEditActivity activity = open();
        assertEquals(SharedPreferencesUtil.getData("Nick", ""), text(activity, R.id.etName));
        ((EditText) activity.findViewById(R.id.etName)).setText("张三");
        activity.findViewById(R.id.rb2).performClick();
        choose(picker(activity.findViewById(R.id.tvBirthday)), "1980", "5", "6");
        // Month and day labels are unpadded in the picker (5, 6) but padded in the field (05/06).
        assertEquals("1980/05/06", text(activity, R.id.tvBirthday));
        choose(picker(activity.findViewById(R.id.tvAddress)), "广东省", "深圳市", "南山区");
        assertEquals("广东省深圳市南山区", text(activity, R.id.tvAddress));
        tap(activity.findViewById(R.id.tvSubmit));
        idleUntil(activity::isFinishing);
        assertEquals("编辑信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals("南山区", onlyAddress().getDistrict());

        // the main screen caches the address id on start; the stored profile shows, and the address is changed
        SharedPreferencesUtil.putData("ADDRESS_ID", onlyAddress().getUid());
        // With the address id stored, the second submit edits the existing row rather than adding
        // one; onlyAddress confirms this by still finding exactly one row.
        activity = open();
        assertEquals("张三", text(activity, R.id.etName));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb2)).isChecked());
        assertEquals("1980/05/06", text(activity, R.id.tvBirthday));
        assertEquals("广东省深圳市南山区", text(activity, R.id.tvAddress));
        choose(picker(activity.findViewById(R.id.tvAddress)), "浙江省", "杭州市", "西湖区");
        tap(activity.findViewById(R.id.tvSubmit));
        idleUntil(activity::isFinishing);
        assertEquals("西湖区", onlyAddress().getDistrict());

        // A fresh code login returns the profile from the server, showing that the name, gender 2
        // from rb2 and the birthday were saved there.
        LoginResultModel.ResponseBean.RecordBean.DataBean user = codeLogin(phone);
        assertEquals("张三 2 1980/05/06", user.getNick() + " " + user.getSex() + " " + user.getBirth());
    }

    /** Name (two characters or more), gender, address and birthday are checked in that order. */
    @Test
    public void missingFieldsStopWithTheirToast() {
        AccountEditActivity activity = open();
        View submit = activity.findViewById(R.id.tvSubmit);
        EditText name = activity.findViewById(R.id.etName);
        // An empty name and one that trims to a single character both get the same toast.
        for (String value : new String[]{"", " 张 "}) {
            name.setText(value);
            tap(submit);
            assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        }
        name.setText("张三");
        tap(submit);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rb1).performClick();
        tap(submit);
        assertEquals("请选择居住地", ShadowToast.getTextOfLatestToast());
        choose(picker(activity.findViewById(R.id.tvAddress)));
        // Confirming the address picker untouched takes its first entries: 北京市, 北京市, 东城区.
        assertEquals("北京市北京市东城区", text(activity, R.id.tvAddress));
        tap(submit);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
    }

    /** The picker runs from 1949 to today, preselects today, and never offers a later month or day. */
    @Test
    public void birthdayListsEndAtToday() {
        AccountEditActivity activity = open();
        int[][] todays = {{2024, 2, 10}, {2023, 6, 30}, {2025, 1, 1}};
        for (int[] today : todays) {
            // The screen's year, month and day fields act as today, and initYearAndMonth rebuilds
            // the lists from them, so several dates can be tested without moving the clock.
            activity.year = today[0];
            activity.month = today[1];
            activity.day = today[2];
            activity.initYearAndMonth();
            Dialog dialog = picker(activity.findViewById(R.id.tvBirthday));
            assertEquals("1949", items(dialog, 0).get(0));
            // Years run from 1949 to today's year inclusive, so there are year minus 1948 of them;
            // 2024 gives 76.
            assertEquals(today[0] - 1948, items(dialog, 0).size());
            // Today's month caps the month column (February gives 2 entries), and today's day caps
            // the day column (the 10th gives 10).
            assertEquals(today[1], items(dialog, 1).size());
            assertEquals(today[2], items(dialog, 2).size());
            choose(dialog);
            assertEquals(String.format("%d/%02d/%02d", today[0], today[1], today[2]), text(activity, R.id.tvBirthday));
        }
        Dialog dialog = picker(activity.findViewById(R.id.tvBirthday));
        choose(dialog, "2000", "2");
        // After 2000 and 2 are chosen, the day column holds February of a leap year, 29 days, and
        // the confirmed day is 01.
        assertEquals(29, items(dialog, 2).size());
        assertEquals("2000/02/01", text(activity, R.id.tvBirthday));
    }
}
