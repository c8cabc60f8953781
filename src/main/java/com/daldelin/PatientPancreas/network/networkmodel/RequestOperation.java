package com.daldelin.PatientPancreas.network.networkmodel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class RequestOperation {

    public JSONObject jsonOperation;
    /**
     * Top-level request body; the operation array is stored under the "request" key.
     */
    public JSONObject request = new JSONObject();  //json形式的request
    public JSONArray jsonArray;   //json形式的operation

    public RequestOperation() {
        jsonArray = new JSONArray();
        // Adds whatever jsonOperation holds at construction; assigning jsonOperation later does
        // not change this array entry.
        jsonArray.add(jsonOperation);
        request.put("request",jsonArray);
    }

}
