/*
 * Gson target for the send-check-code reply from RetrofitManager.getVerifyCode: each response
 * entry has a success flag and an error object whose error_msg the caller can show when sending
 * fails.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 获取手机验证码的结果
 */
public class VerifyCodeModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        private ErrorBean error;

        public boolean isResult() {
            return result;
        }

        public ErrorBean getError() {
            return error;
        }

        public static class ErrorBean {

            private String error_msg;

            public String getError_msg() {
                return error_msg;
            }
        }
    }
}
