package com.daldelin.PatientPancreas;

import android.app.Activity;
import android.app.Application;

import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open BaseActivity, so finishAll() can close them after a login or an account change.
 */
public class PancreasApplication extends Application {

    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtil.init(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes a copy of the list, because each activity removes itself in onDestroy.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
