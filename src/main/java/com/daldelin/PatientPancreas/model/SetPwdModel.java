/*
 * Gson target shared by setPwd, deleteUser, editLogin, editInfo and uploadHeadIcon in
 * RetrofitManager: each response entry has a success flag and an error object that carries
 * error_msg when the server sends one.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 设置密码、修改用户信息等操作的通用结果
 */
public class SetPwdModel {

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
