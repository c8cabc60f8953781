package com.daldelin.PatientPancreas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.daldelin.PatientPancreas.model.LoginResultModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stub.backend.BackendServer;

/**
 * What the tests and the start command share: the backend stand-in on the address the app's
 * setting names, waiting on the main looper, and the texts a screen shows.
 */
public final class AppTestSupport {

    private static BackendServer server;
    private static final AtomicLong phones = new AtomicLong(System.currentTimeMillis() % 100_000_000L);

    private AppTestSupport() {
    }

    /** Starts the backend stand-in once, on the port of R.string.base_url. */
    public static synchronized BackendServer server() {
        if (server == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
            server = BackendServer.start(Uri.parse(url).getPort());
        }
        return server;
    }

    /** Runs the work with the backend stand-in stopped, then starts a fresh one. */
    public static synchronized void whileServerDown(Runnable work) {
        server().stop();
        try {
            work.run();
        } finally {
            server = null;
            server();
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no earlier test has used. */
    public static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet() % 100_000_000L);
    }

    /** The value the LiveData delivers, waiting on the main looper for it. */
    public static <T> T await(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        boolean[] arrived = {false};
        data.observeForever(v -> {
            value.set(v);
            arrived[0] = true;
        });
        idleUntil(() -> arrived[0]);
        return value.get();
    }

    /**
     * Logs a new user in by SMS code through the app's own request classes and stores the prefs
     * the login screens store; returns the phone.
     */
    public static String loggedIn() {
        String phone = newPhone();
        server();
        await(RetrofitManager.getInstance().getVerifyCode(phone));
        SddOperation operation = new SddOperation("user", "login");
        operation.add("phone", phone);
        operation.add("check_code", server.lastCode(phone));
        SddRequest request = new SddRequest();
        request.setOperation(operation);
        LoginResultModel.ResponseBean answer = await(RetrofitManager.getInstance().login(request.toJsonObject())).getResponse().get(0);
        if (!answer.isResult()) {
            throw new AssertionError(answer.getError().getError_msg());
        }
        LoginResultModel.ResponseBean.RecordBean.DataBean user = answer.getRecord().getData().get(0);
        SharedPreferencesUtil.putData("Uid", user.getUid() + "");
        SharedPreferencesUtil.putData("User", user.getUser());
        SharedPreferencesUtil.putData("Token", user.getToken());
        SharedPreferencesUtil.putData("Phone", phone);
        SharedPreferencesUtil.putData("Nick", user.getNick());
        return phone;
    }

    /** Taps a view the way a person would: after the app's fast-tap guard has passed. */
    public static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a list screen with a token the server refuses, then taps its 重新加载 with the token back. */
    public static <T extends Activity> T retriedAfterARefusal(Supplier<T> open) {
        String token = (String) SharedPreferencesUtil.getData("Token", "");
        SharedPreferencesUtil.putData("Token", token + "0");
        T activity = open.get();
        TextView retry = activity.findViewById(R.id.tvReGet);
        View panel = activity.findViewById(R.id.llError);
        // the layout already reads 重新加载, so wait for the refusal to show the panel
        idleUntil(() -> panel.getVisibility() == View.VISIBLE && "重新加载".contentEquals(retry.getText()));
        SharedPreferencesUtil.putData("Token", token);
        tap(retry);
        return activity;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
