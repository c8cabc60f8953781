/*
 * Holds the user name and millisecond timestamp sent in a request's "user" object and mixed into
 * the check code; loadCurrent refreshes both from preferences and the clock.
 */
package com.daldelin.PatientPancreas.network.networkmodel;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

/**
 * 时间戳为毫秒
 */
public class SddUser {

    private String user = "";
    private long time = 0;

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void loadCurrent() {
        setUser((String) SharedPreferencesUtil.getData("User", ""));
        setTime(System.currentTimeMillis());
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("user",getUser());
        // A time of 0, the initial value, is left out, so only "user" is written until a time is
        // set.
        if (this.getTime() > 0) {
            jsonObject.put("time",this.getTime());  //毫秒（1秒=1000毫秒）
        }
        return jsonObject;
    }

}
