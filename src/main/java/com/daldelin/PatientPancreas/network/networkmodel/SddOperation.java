/*
 * Holds one operation of a request: fixed settings with defaults plus a map of parameters.
 * toJsonObject nests these under the operation name, and SddRequest collects that result into its
 * "request" array.
 */
package com.daldelin.PatientPancreas.network.networkmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SddOperation {

    private String operation = "call";  //操作
    private String format = "2";        //数据排版格式
    private String object = "1";        //数据对象选择
    private String nullType = "1";      //数据库空数据和空数据单元的输出格式控制
    private int page = 0; 				//页码
    private int pagenum = 20;			//每页条数
    /**
     * Written as "data" only when it is non-null and non-empty; add writes into this map directly.
     */
    private Map<String, Object> data = new HashMap<>();			//操作指令参数集合
    private String type;
    private String function;

    public SddOperation(String type, String function) {
        this.type = type;
        this.function = function;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getType() {
        return type;
    }

    public String getFunction() {
        return function;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public String getOperation() {
        return operation;
    }

    public String getFormat() {
        return format;
    }

    public String getNullType() {
        return nullType;
    }

    public int getPage() {
        return page;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setNullType(String nullType) {
        this.nullType = nullType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    /**
     * Replaces any earlier value for the key and returns the same map, so a map given to setData
     * is changed in place.
     */
    public Map<String, Object> add(String key, Object obj) {
        data.put(key, obj);
        return data;
    }

    public JSONObject toJsonObject() {
        // Ordered object, so keys come out in insertion order; the check code hashes this text, so
        // reordering the puts changes the code.
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("type", getType());      //设置模块
        if (!TextUtils.isEmpty(getFunction())) {
            jsonObject.put("function", getFunction());      //设置操作函数
        }
        jsonObject.put("format", getFormat());
        if (!TextUtils.isEmpty(getObject())) {
            jsonObject.put("object", getObject());
        }
        if (!TextUtils.isEmpty(getNullType())) {
            jsonObject.put("null", getNullType());
        }
        if (getData() != null && getData().size() > 0) {
            jsonObject.put("data", getData());
        }
        // With type "a", function "b", the defaults and empty data, the result is
        // {"call":{"type":"a","function":"b","format":"2","object":"1","null":"1"}}, with the body
        // nested under the operation name.
        JSONObject operation = new JSONObject(true);
        operation.put(getOperation(), jsonObject);
        return operation;
    }
}
