/*
 * Gson target for the login reply from RetrofitManager.login: each response entry has a success
 * flag, a record whose data list holds the user's row, and an error object carrying error_msg. On
 * success the caller reads the row from record, and on failure it reads error. A key missing from
 * the reply leaves its getter returning null, so both need null checks before use.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 登录结果，start、end 为登录有效期（毫秒）
 */
public class LoginResultModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        private RecordBean record;
        private ErrorBean error;

        public boolean isResult() {
            return result;
        }

        public RecordBean getRecord() {
            return record;
        }

        public ErrorBean getError() {
            return error;
        }

        public static class RecordBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String uid;
                private String user;
                private String token;
                /**
                 * start and end are strings even though they hold millisecond values, so a caller
                 * must parse them, for example with Long.parseLong, before comparing them with the
                 * current time.
                 */
                private String start;
                private String end;
                private String nick;
                private String birth;
                private String sex;
                /**
                 * icon is the same field that RetrofitManager.uploadHeadIcon writes through
                 * user/change_info.
                 */
                private String icon;

                public String getUid() {
                    return uid;
                }

                public String getUser() {
                    return user;
                }

                public String getToken() {
                    return token;
                }

                public String getStart() {
                    return start;
                }

                public String getEnd() {
                    return end;
                }

                public String getNick() {
                    return nick;
                }

                public String getBirth() {
                    return birth;
                }

                public String getSex() {
                    return sex;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }

        /**
         * Same shape as the ErrorBean in SetPwdModel and VerifyCodeModel, but a separate nested
         * type.
         */
        public static class ErrorBean {

            private String error_msg;

            public String getError_msg() {
                return error_msg;
            }
        }
    }
}
