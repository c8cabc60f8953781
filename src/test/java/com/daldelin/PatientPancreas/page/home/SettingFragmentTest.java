/*
 * Tests the "mine" tab of MainActivity under Robolectric, against the test server from
 * AppTestSupport. Each test builds a fresh MainActivity through openMine, which switches to the
 * tab and lays the window out so that the function grid has real children. The small helpers then
 * read the shown name, the position-th grid item, or the next screen the activity started. The
 * tests cover the user name and avatar, which screen each entry opens with and without a login
 * token, and the address the tab stores in prefs.
 */
package com.daldelin.PatientPancreas.page.home;

import static com.daldelin.PatientPancreas.AppTestSupport.await;
import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.AppTestSupport;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.AddressModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.page.account.AccountEditActivity;
import com.daldelin.PatientPancreas.page.account.AccountSafeActivity;
import com.daldelin.PatientPancreas.page.browsehistory.HistoryActivity;
import com.daldelin.PatientPancreas.page.collection.CollectionActivity;
import com.daldelin.PatientPancreas.page.evahistory.EvaActivity;
import com.daldelin.PatientPancreas.page.feedback.FeedBackActivity;
import com.daldelin.PatientPancreas.page.msg.MessageActivity;
import com.daldelin.PatientPancreas.util.OssManagerWithSts;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Parallel to SCREENS: the i-th title is the only text expected in grid item i. Index 4 (使用反馈)
     * is the one entry that opens without a token.
     */
    private static final String[] TITLES = {"我的测评", "浏览历史", "收藏夹", "消息列表", "使用反馈", "设置"};
    /**
     * SCREENS[i] is the activity that a tap on TITLES[i] must start when logged in.
     */
    private static final Class<?>[] SCREENS = {EvaActivity.class, HistoryActivity.class, CollectionActivity.class,
            MessageActivity.class, FeedBackActivity.class, AccountSafeActivity.class};

    /**
     * Replaced by every openMine call, so the helpers always read the most recently built
     * activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // Stored before any test builds its activity.
        SharedPreferencesUtil.putData("SHOW_PROTOCOL", true);
    }

    private void openMine() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottomBar).findViewById(R.id.setting).performClick();
        // Runs the main-thread tasks queued by the click before the views are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // An exact 1080x1920 measure and layout makes the RecyclerView bind and attach its item
        // views. Without this, functionItem's getChildAt would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private String userName() {
        return ((TextView) activity.findViewById(R.id.tvUserName)).getText().toString();
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // start, and null once none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private View functionItem(int position) {
        // getChildAt counts only attached children, so position works as an index only for items
        // that openMine's layout has bound.
        return ((RecyclerView) activity.findViewById(R.id.rvFun)).getChildAt(position).findViewById(R.id.llItem);
    }

    /** 请登录 with no user (and no avatar), else the nick, else the phone with its middle four digits masked. */
    @Test
    public void userNameShowsPleaseLoginNickOrMaskedPhone() {
        // Without loggedIn there is no user, so the tab shows the login prompt and no avatar
        // drawable.
        openMine();
        assertEquals("请登录", userName());
        assertNull(((ImageView) activity.findViewById(R.id.imgUser)).getDrawable());

        String phone = AppTestSupport.loggedIn();
        SharedPreferencesUtil.putData("Nick", "小林");
        // A new MainActivity is built each time so that it reads the prefs just written.
        openMine();
        assertEquals("小林", userName());

        SharedPreferencesUtil.putData("Nick", "");
        openMine();
        // An empty nick falls back to the phone: for 13912345678, substring(0, 3) gives "139" and
        // substring(7) gives "5678", which shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), userName());
    }

    @Test
    public void storedAvatarShows() throws Exception {
        AppTestSupport.loggedIn();
        // nanoTime makes the key unique, so an image uploaded by an earlier run cannot satisfy the
        // check.
        String key = "user/avatar-" + System.nanoTime() + ".png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 RGB image encoded as PNG is enough for the screen to decode a drawable.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The PUT goes to the full object URL that OssManagerWithSts builds for the key, which is
        // the same place the screen reads from.
        HttpURLConnection put = (HttpURLConnection) new URL(OssManagerWithSts.getInstance(
                RuntimeEnvironment.getApplication()).getOssTotalPath(key)).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(png.toByteArray());
        }
        // Reading the response code completes the request, and 200 proves the object exists before
        // the screen looks for it.
        assertEquals(200, put.getResponseCode());
        SharedPreferencesUtil.putData("icon", key);

        openMine();
        // The avatar arrives asynchronously, so the test polls until imgUser holds a drawable
        // instead of checking once.
        idleUntil(() -> ((ImageView) activity.findViewById(R.id.imgUser)).getDrawable() != null);
    }

    @Test
    public void functionGridOpensItsSixScreens() {
        AppTestSupport.loggedIn();
        openMine();
        for (int i = 0; i < TITLES.length; i++) {
            // Each item must show exactly one text, its title; any extra text view with content
            // fails the list comparison.
            assertEquals(List.of(TITLES[i]), texts(functionItem(i)));
            functionItem(i).performClick();
            // Comparing by class name checks that item i started SCREENS[i], and the started()
            // call consumes that intent before the next tap.
            assertEquals(SCREENS[i].getName(), started());
        }
        // The settings text opens the account editor, unlike grid item 5 which opens
        // AccountSafeActivity.
        tap(activity.findViewById(R.id.tvSetting));
        assertEquals(AccountEditActivity.class.getName(), started());
    }

    /** Without a token every entry but 使用反馈 shows the agreement dialog instead of its screen. */
    @Test
    public void entriesNeedTokenExceptFeedback() {
        // No loggedIn here, so there is no token.
        openMine();
        for (int i = 0; i < TITLES.length; i++) {
            // The count is taken before each click so that exactly one new dialog is expected,
            // whatever earlier iterations left in the list.
            int shown = ShadowDialog.getShownDialogs().size();
            functionItem(i).performClick();
            // Index 4 is 使用反馈, the only entry that starts its screen without a token.
            if (i == 4) {
                assertEquals(FeedBackActivity.class.getName(), started());
            } else {
                // Nothing is started; the agreement dialog with 同意并登录 appears instead.
                assertNull(started());
                assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
                assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("同意并登录"));
                // Dismissing each dialog means the next click starts from a screen without a
                // dialog.
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        int shown = ShadowDialog.getShownDialogs().size();
        // The settings text is gated the same way: no screen opens, and one more dialog is shown.
        tap(activity.findViewById(R.id.tvSetting));
        assertNull(started());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** The first of the user's addresses on the server is cached in prefs. */
    @Test
    public void firstAddressIsCached() {
        AppTestSupport.loggedIn();
        // Two addresses are created, so the test also checks that only the first one the server
        // returns is cached.
        for (String province : new String[]{"浙江省", "江苏省"}) {
            SddOperation operation = new SddOperation("user", "create_address");
            operation.add("province", province);
            // The city is derived from the province, for example 浙江省 becomes 浙江省某市, which lets the
            // check at the end predict the cached city.
            operation.add("city", province + "某市");
            SddRequest request = new SddRequest();
            request.setOperation(operation);
            await(RetrofitManager.getInstance().editAddress(request.toJsonObject()));
        }
        // The order is taken from the server's own list, not from the creation order; the first
        // record of the first response is the expected one.
        AddressModel.ResponseBean.RecordBean.DataBean first = await(RetrofitManager.getInstance().getAddress())
                .getResponse().get(0).getRecord().getData().get(0);

        openMine();
        // The tab fetches addresses asynchronously, so the test polls until ADDRESS_ID matches the
        // uid, then checks the province and city.
        idleUntil(() -> first.getUid().equals(SharedPreferencesUtil.getData("ADDRESS_ID", "")));
        assertEquals(first.getProvince(), SharedPreferencesUtil.getData("ADDRESS_PROVINCE", ""));
        assertEquals(first.getProvince() + "某市", SharedPreferencesUtil.getData("ADDRESS_CITY", ""));
    }
}
