/*
 * Builds a JSON request envelope: the constructor records call type and function, callers add
 * fields through getCallJson, and getRequest wraps the call in a request array with return flags,
 * user identity and a checksum.
 */
package com.daldelin.PatientPancreas.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

/**
 * 请求参数处理封装类
 *
 */
public class RequestParams {
    private JSONArray requestArray = new JSONArray();

    private JSONObject singleCallJson = new JSONObject();

    private JSONObject callJson = new JSONObject();

    private JSONObject userJson = new JSONObject();

    private JSONObject checkJson = new JSONObject();

    private String uid = "";
    private String token = "";
    private JSONObject paramsJson = new JSONObject();


    public RequestParams(String type, String function) {
        callJson.put("type", type);
        callJson.put("function", function);
    }

    public JSONObject getCallJson() {
        return callJson;
    }

    public JSONObject getRequest() {
         singleCallJson.put("call", callJson);
         requestArray.add(singleCallJson);

         //报文的返回配置参数
         callJson.put("format", "1");
         callJson.put("object", "1");
         callJson.put("null", "1");

         uid = (String)SharedPreferencesUtil.getData("Uid", "");
         token = (String)SharedPreferencesUtil.getData("Token", "");

         //校验码：会员标识、时间、token与请求内容拼接后取md5
        if (!TextUtils.isEmpty(uid)) {
            userJson.put("user", uid);
            userJson.put("time", System.currentTimeMillis());
            // Concatenation order is uid, time as text, token, then the serialized request array.
            String md5Str = uid + userJson.getString("time") + token + requestArray.toJSONString();
            checkJson.put("code", Tools.MD5Small(md5Str));
        }

        paramsJson.put("request", requestArray);
        paramsJson.put("user", userJson);
        paramsJson.put("check", checkJson);

        return paramsJson;
    }
}
