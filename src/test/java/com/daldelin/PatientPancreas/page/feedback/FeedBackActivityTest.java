/*
 * Tests the feedback screen, FeedBackActivity: form validation, the category radio choice, the
 * image grid with its cap of nine pictures, and the upload of picked pictures. open builds the
 * activity into the shared field, type fills an EditText, pick answers the picker intent with
 * newly written temp files, and deletable lays the window out to read each grid cell's delete
 * button. After submit, stored polls server().feedbacks() for the record with the given phone.
 * object fetches an uploaded picture over HTTP so its bytes can be compared with the picked file.
 */
package com.daldelin.PatientPancreas.page.feedback;

import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.newPhone;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.util.OssManagerWithSts;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Set by open. Each test calls open before any helper that reads the activity.
     */
    private FeedBackActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the picker from 添加图片, checks the count it allows and picks that many new pictures. */
    private List<String> pick(int allowed, int count) throws IOException {
        tap(activity.findViewById(R.id.tvSelectImg));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The extra must equal the number of places left in the grid. The -1 default is returned
        // only when the extra is absent, so it fails every expected count, including 0.
        assertEquals(allowed, picker.getIntExtra(ImageSelectorActivity.KEY_MAX_SELECT_COUNT, -1));
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each file gets its own temp name and holds that name in its content. No two picked
            // pictures have equal bytes, so an upload under the wrong key would fail the byte
            // comparison.
            File file = File.createTempFile("img", ".jpg", activity.getCacheDir());
            Files.write(file.toPath(), ("图片" + file.getName()).getBytes(StandardCharsets.UTF_8));
            paths.add(file.getAbsolutePath());
        }
        // receiveResult delivers a RESULT_OK reply to the activity carrying these paths under
        // ImageSelector.SELECT_RESULT.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        return paths;
    }

    /** Delete-button visibility of each grid cell, as laid out. */
    private List<Boolean> deletable() {
        View root = activity.getWindow().getDecorView();
        // Before measure and layout the grid has no child views, so the returned list would be
        // empty. The 720x2400 size is the space given for up to nine picture cells plus the add
        // cell.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        RecyclerView grid = activity.findViewById(R.id.rvSelectImg);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Cells are read in child order. A picture cell shows its delete button and the add
            // cell hides it, so [true, true, false] means two pictures followed by the add cell.
            out.add(grid.getChildAt(i).findViewById(R.id.imgItemDelete).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /** The feedback the server stored with this phone. */
    private static JSONObject stored(String phone) {
        // Submission finishes in the background, so this waits until some record has the phone
        // before taking the first match.
        idleUntil(() -> server().feedbacks().stream().anyMatch(f -> phone.equals(f.getString("phone"))));
        return server().feedbacks().stream().filter(f -> phone.equals(f.getString("phone"))).findFirst().get();
    }

    private static byte[] object(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 gives null, which lets the caller keep polling until the
        // upload is readable.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void feedbackWithImagesIsUploadedAndStored() throws IOException {
        String phone = loggedIn();
        open();
        type(R.id.etDesc, "文章页面偶尔打不开");
        type(R.id.etPhone, phone);
        List<String> paths = pick(9, 2);
        // Two pictures picked out of nine allowed leave the add cell at the end.
        assertEquals(List.of(true, true, false), deletable());

        tap(activity.findViewById(R.id.tvSubmit));
        idleUntil(activity::isFinishing);
        JSONObject feedback = stored(phone);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("软件使用问题", feedback.getString("category"));
        assertEquals("文章页面偶尔打不开", feedback.getString("content"));
        assertEquals(phone, feedback.getString("phone"));
        // The image field holds the object keys joined by commas, in pick order. Each key ends
        // with _ and its index, so the second ends with _1.jpg.
        String[] keys = feedback.getString("image").split(",");
        assertEquals(2, keys.length);
        OssManagerWithSts oss = new OssManagerWithSts(activity);
        for (int i = 0; i < 2; i++) {
            assertTrue(keys[i], keys[i].endsWith("_" + i + ".jpg"));
            // The key is turned into a URL. The test waits until that URL answers 200, then
            // compares its bytes with the file picked at the same index.
            String url = oss.getOssTotalPath(keys[i]);
            byte[] expected = Files.readAllBytes(new File(paths.get(i)).toPath());
            idleUntil(() -> {
                try {
                    return object(url) != null;
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            assertArrayEquals(expected, object(url));
        }
    }

    @Test
    public void descriptionAndAValidPhoneAreNeededAndTheCheckedCategoryIsSent() {
        String phone = newPhone();
        // No login here, and the contact phone is a fresh one from newPhone. server() is still
        // called before the activity opens.
        server();
        open();
        View submit = activity.findViewById(R.id.tvSubmit);
        tap(submit);
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        // A description of only spaces is treated as empty and gives the same toast.
        type(R.id.etDesc, "   ");
        tap(submit);
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        type(R.id.etDesc, "希望增加夜间模式");
        // Each rejected phone must give 请输入联系方式: an empty one, one starting with 12, one of ten
        // digits and one with a letter. ShadowToast.reset clears the last toast so each check
        // reads the toast from its own tap.
        for (String wrong : new String[]{"", "12812345678", "1381234567", "1381234567a"}) {
            ShadowToast.reset();
            type(R.id.etPhone, wrong);
            tap(submit);
            assertEquals(wrong, "请输入联系方式", ShadowToast.getTextOfLatestToast());
        }
        // radioButton2 selects 产品建议 in place of 软件使用问题, the category sent in the first test.
        activity.findViewById(R.id.radioButton2).performClick();
        type(R.id.etPhone, phone);
        tap(submit);
        JSONObject feedback = stored(phone);
        assertEquals("产品建议", feedback.getString("category"));
        // With no pictures picked, the stored record has no image key at all rather than an empty
        // one.
        assertFalse(feedback.containsKey("image"));
    }

    @Test
    public void atMostNineImagesCanBeChosen() throws IOException {
        open();
        RecyclerView grid = activity.findViewById(R.id.rvSelectImg);
        // Three pictures first, so the next picker allows 9 minus 3, which is 6.
        pick(9, 3);
        assertEquals(List.of(true, true, true, false), deletable());
        pick(6, 6);
        assertEquals(9, grid.getAdapter().getItemCount());
        List<Boolean> full = List.of(true, true, true, true, true, true, true, true, true);
        // At nine pictures the add cell is gone, so every cell shows a delete button.
        assertEquals(full, deletable());
        // At nine the picker still opens but allows 0. Returning no paths leaves the grid as it
        // was.
        pick(0, 0);
        assertEquals(full, deletable());
        // a delete button frees a place: the add cell is back and the picker allows one more
        grid.getChildAt(4).findViewById(R.id.imgItemDelete).performClick();
        assertEquals(List.of(true, true, true, true, true, true, true, true, false), deletable());
        // After one deletion the picker allows 1, and one more picture brings the count back to
        // nine.
        pick(1, 1);
        assertEquals(9, grid.getAdapter().getItemCount());
    }
}
