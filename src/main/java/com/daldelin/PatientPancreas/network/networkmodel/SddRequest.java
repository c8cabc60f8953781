/*
 * Assembles a request body: operation slots become a "request" array, and "user" and "check"
 * objects are added when a user name is stored. getRequestJson refreshes the user's time before
 * computing the check, so both carry the same timestamp.
 */
package com.daldelin.PatientPancreas.network.networkmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.network.Tools;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

public class SddRequest {

    private String jsonString = "";
    /**
     * Five slots; getRequestJsonArray skips null entries, and setOperation only fills slot 0.
     */
    private SddOperation[] operations = new SddOperation[5];
    private SddUser user;
    private SddCheck check;

    public SddRequest() {
        // Order matters: initCheck reads getUser(), so initUser must run first.
        initUser();
        initCheck();
    }

    /**
     * Keeps the string only when it parses to a non-empty JSON object; parse errors are swallowed.
     * User and check are set up as in the default constructor.
     */
    public SddRequest(String jsonString) {
        initUser();
        initCheck();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject object = JSONObject.parseObject(jsonString);
                if (object != null && object.size() > 0) {
                    this.jsonString = jsonString;
                }
            } catch (Exception e) { }
        }
    }

    public void initUser() {
        if (user == null) {
            user = new SddUser();
        }
        String username = (String) SharedPreferencesUtil.getData("User", "");
        user.setUser(username);
        long time = System.currentTimeMillis();
        user.setTime(time);
        setUser(user);
    }

    /**
     * The check is created before the token test, so it is non-null after construction; at that
     * point no operations are set, so the empty array stops it before a code is computed, and
     * getRequestJson computes the code later.
     */
    public void initCheck() {
        if (check == null) {
            check = new SddCheck();
        }
        String token = (String) SharedPreferencesUtil.getData("Token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String user = getUser().getUser();
        long time = getUser().getTime();
        JSONArray array = getRequestJsonArray();
        if (array == null || array.size() <= 0) {
            return;
        }
        String loadKey = user + time + token + array.toJSONString();
        String code = Tools.MD5Small(loadKey);
        check.setCode(code);
        setCheck(check);
    }

    /**
     * 设置第一条operation
     */
    public void setOperation(SddOperation operation) {
        operations[0] = operation;
    }

    public SddOperation getOperation() {
        return operations[0];
    }

    public SddUser getUser() {
        return user;
    }

    public SddCheck getCheck() {
        return check;
    }

    public void setUser(SddUser user) {
        this.user = user;
    }

    public void setCheck(SddCheck check) {
        this.check = check;
    }

    public String getJsonString() {
        return jsonString;
    }

    public JSONArray getRequestJsonArray() {
        // Rebuilt on each call from the slots in index order, so the array hashed by the check
        // matches the one under "request" while the operations stay the same.
        JSONArray array = new JSONArray();
        for(int i = 0; i < operations.length; i++) {
            if (operations[i] != null) {
                array.add(operations[i].toJsonObject());
            }
        }
        return array;
    }

    /**
     * 将操作集合体生成请求体
     * @return 生成的JsonObject
     */
    public JSONObject getRequestJson() {
        JSONObject request = new JSONObject(true);
        request.put("request",getRequestJsonArray());
        // Without a stored user name the body carries only "request", with no "user" or "check".
        String username = (String) SharedPreferencesUtil.getData("User", "");
        if (!TextUtils.isEmpty(username)) {
            // User and time are refreshed first; loadRequest reads them from this same object, so
            // the hash and the "user" object share one timestamp.
            user.loadCurrent();
            request.put("user",user.toJsonObject());
            if (getCheck() != null) {
                check.loadRequest(this);
                request.put("check", check.toJsonObject());
            }
        }
        return request;
    }

    public JSONObject toJsonObject() {
        return getRequestJson();
    }

}
