/*
 * Gson target for the assessment history reply, fetched page by page through
 * RetrofitManager.getEvaHistory: each response entry has a success flag, a number and a record
 * whose data list holds one row per past questionnaire.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 历史测评列表
 */
public class EvaHistoryModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        private int number;
        private RecordBean record;

        public boolean isResult() {
            return result;
        }

        public int getNumber() {
            return number;
        }

        public RecordBean getRecord() {
            return record;
        }

        public static class RecordBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                /**
                 * All three row fields are strings, so the caller has to parse the time and the
                 * result before any numeric or date use.
                 */
                private String questionnaire_time;
                private String questionnaire_result;
                private String detail;

                public String getQuestionnaire_time() {
                    return questionnaire_time;
                }

                public String getQuestionnaire_result() {
                    return questionnaire_result;
                }

                public String getDetail() {
                    return detail;
                }
            }
        }
    }
}
