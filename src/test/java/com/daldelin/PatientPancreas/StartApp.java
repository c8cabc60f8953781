package com.daldelin.PatientPancreas;

import static com.daldelin.PatientPancreas.AppTestSupport.idleUntil;
import static com.daldelin.PatientPancreas.AppTestSupport.texts;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.page.home.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: the backend stand-in comes up on the address the app's setting names,
 * MainActivity is launched with Robolectric as its host, and the texts the screen shows are
 * printed. Run with `mvn -q test-compile exec:java`.
 */
public final class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILURE: " + failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind, which exec:java would wait for forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void launch() {
            AppTestSupport.server();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rvArticle);
            idleUntil(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            System.out.println("== MainActivity ==");
            texts(activity.getWindow().getDecorView()).forEach(System.out::println);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog ==");
                texts(dialog.getWindow().getDecorView()).forEach(System.out::println);
            }
        }
    }
}
