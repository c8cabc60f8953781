/*
 * Tests changing the avatar from the mine tab of MainActivity. openMine builds MainActivity with
 * SHOW_PROTOCOL stored and switches the bottom bar to setting. popup reads the latest PopupWindow
 * the application shows, which holds the camera, album and cancel choices. The album test follows
 * a picked image until it is displayed, saved under the icon preference, returned by a fresh code
 * login and readable at its upload URL. The second test covers the login prompt, the permission
 * request, cancel and a cancelled camera.
 */
package com.daldelin.PatientPancreas.page.home;

import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.loggedIn;
import static com.daldelin.PatientPancreas.AppTestSupport.server;
import static com.daldelin.PatientPancreas.AppTestSupport.tap;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;
import static com.daldelin.PatientPancreas.page.login.LoginActivityTest.codeLogin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.util.OssManagerWithSts;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    /**
     * The order matters, because assertArrayEquals compares this array element by element with the
     * permissions the activity requests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static MainActivity openMine() {
        server();
        // Stored before the activity is built, so MainActivity has it when it is created.
        SharedPreferencesUtil.putData("SHOW_PROTOCOL", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottomBar).findViewById(R.id.setting).performClick();
        // Idling the main looper finishes the switch to setting before callers look up the tab's
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PopupWindow popup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void albumImageBecomesTheAvatar() throws IOException {
        String phone = loggedIn();
        MainActivity activity = openMine();
        ImageView avatar = activity.findViewById(R.id.imgUser);
        // There is no avatar drawable at the start, so a drawable appearing later shows the picked
        // picture was loaded.
        assertNull(avatar.getDrawable());
        // Both permissions are granted before the tap, so the popup opens instead of a permission
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        tap(avatar);
        assertEquals(Arrays.asList("拍照", "从相册选择", "取消"), texts(popup().getContentView()));
        popup().getContentView().findViewById(R.id.cvAlbum).performClick();
        // Choosing the album closes the popup before the picker is started for a result.
        assertFalse(popup().isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());

        // the picker hands back the path of the chosen (cropped) picture
        File image = new File(activity.getCacheDir(), "crop " + System.nanoTime() + ".jpg");
        // A real 16x16 JPEG is written so the picture can be decoded. Its file bytes are later
        // compared with what was uploaded.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", image);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(image.getAbsolutePath()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));

        idleUntil(() -> avatar.getDrawable() != null);
        String key = (String) SharedPreferencesUtil.getData("icon", "");
        // The key must be the Uid, a slash, digits and then _-1.jpg. With Uid 42, 42/123_-1.jpg
        // would match.
        assertTrue(key, key.matches(SharedPreferencesUtil.getData("Uid", "") + "/\\d+_-1\\.jpg"));
        // A fresh code login must return the same key, so the key reached the server and was not
        // only stored locally.
        assertEquals(key, codeLogin(phone).getIcon());
        URL url = new URL(OssManagerWithSts.getInstance(RuntimeEnvironment.getApplication()).getOssTotalPath(key));
        // A one-element array lets the lambda keep the bytes it read, because a lambda can only
        // capture effectively final locals.
        byte[][] stored = new byte[1][];
        idleUntil(() -> { // the upload runs in the background
            try (InputStream in = url.openStream()) {
                return (stored[0] = in.readAllBytes()) != null;
            } catch (IOException e) {
                // A failed read, such as before the object exists, gives false so polling goes on.
                return false;
            }
        });
        assertArrayEquals(Files.readAllBytes(image.toPath()), stored[0]);
    }

    /** Without a token the avatar asks to log in; without the storage permission it asks for it; 取消 closes. */
    @Test
    public void avatarNeedsTokenAndPermission() {
        MainActivity activity = openMine();
        tap(activity.findViewById(R.id.imgUser));
        // Without a token no popup opens, and the agreement dialog with 同意并登录 shows instead.
        assertNull(popup());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("同意并登录"));

        loggedIn();
        activity = openMine();
        tap(activity.findViewById(R.id.imgUser));
        assertNull(popup());
        // Logged in but without permissions, the tap requests both permissions in order and opens
        // no popup.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        tap(activity.findViewById(R.id.imgUser));
        popup().getContentView().findViewById(R.id.cvCancel).performClick();
        assertFalse(popup().isShowing());

        // the camera opens, and a photo not taken changes nothing
        tap(activity.findViewById(R.id.imgUser));
        popup().getContentView().findViewById(R.id.cvCamera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture is delivered with no data intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // Idling for one second of real time gives any background work started by the result time
        // to run. The icon preference must still be empty afterwards.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("", SharedPreferencesUtil.getData("icon", ""));
    }
}
