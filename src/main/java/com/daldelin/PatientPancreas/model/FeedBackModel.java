/*
 * Gson target for the feedback submit reply: each response entry has a success flag and an error
 * object with error_msg; when the reply has no error key, getError returns null.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 反馈提交结果
 */
public class FeedBackModel {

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
