/*
 * Builds the request's "check" object: loadRequest derives a code from the user name, millisecond
 * time, saved token and the request's operations array, and toJsonObject writes key and code only
 * when they are non-empty.
 */
package com.daldelin.PatientPancreas.network.networkmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.network.Tools;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

public class SddCheck {

    private String code = "";
    private String key = "";

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * 生成校验码，根据请求对象自动生成校验码
     */
    public void loadRequest(SddRequest request) {
        // Each early return leaves the earlier code untouched, so a missing user, an empty token
        // or a request with no operations keeps whatever code was set before.
        if (request == null || request.getUser() == null) {
            return;
        }
        String token = (String) SharedPreferencesUtil.getData("Token", "");
        if (TextUtils.isEmpty(token)) { return; }
        String user = request.getUser().getUser();
        long time = request.getUser().getTime();
        JSONArray array = request.getRequestJsonArray();
        if (array == null || array.size() <= 0) {  return; }
        // With user "u1", time 1234, token "t" and array text "[{...}]", the string passed to
        // Tools.MD5Small is "u11234t[{...}]"; any change in key order or array text gives a
        // different code.
        String loadKey = user + time + token + array.toJSONString();
        String code = Tools.MD5Small(loadKey);
        setCode(code);
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject(true);
        if (!TextUtils.isEmpty(getKey())) { jsonObject.put("key", getKey()); }
        if (!TextUtils.isEmpty(getCode())) { jsonObject.put("code", getCode()); }
        return jsonObject;
    }

}
