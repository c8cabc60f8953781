/*
 * Gson target for the create or change address reply, where each response entry holds just a
 * boolean result.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 新建或修改地址的结果
 */
public class EditAddressModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
