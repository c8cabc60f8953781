/*
 * Gson target for the questionnaire submit reply from RetrofitManager.submitQue: each response
 * entry has a success flag, a record whose data list holds the scored result, and an error object
 * with error_msg.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 问卷提交结果，data[0] 为得分和结果说明
 */
public class SubmitResultModel {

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

                /**
                 * Primitive int, so a reply without score reads as 0 rather than null; check
                 * isResult before trusting it.
                 */
                private int score;
                private String detail;

                public int getScore() {
                    return score;
                }

                public String getDetail() {
                    return detail;
                }
            }
        }

        /**
         * Read getError when isResult is false; if the reply has no error key, getError returns
         * null.
         */
        public static class ErrorBean {

            private String error_msg;

            public String getError_msg() {
                return error_msg;
            }
        }
    }
}
