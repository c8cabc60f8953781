package com.daldelin.PatientPancreas.network.networkmodel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class RequestOperation {

    public JSONObject jsonOperation = new JSONObject();
    /**
     * Top-level request body; the operation array is stored under the "request" key.
     */
    public JSONObject request = new JSONObject();  //json形式的request
    public JSONArray jsonArray;   //json形式的operation

    public RequestOperation() {
        jsonArray = new JSONArray();
        // The array holds this jsonOperation object, so the operation is filled into it in place.
        jsonArray.add(jsonOperation);
        request.put("request",jsonArray);
    }

}
