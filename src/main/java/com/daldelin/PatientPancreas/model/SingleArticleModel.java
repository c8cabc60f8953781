/*
 * Gson target for the article detail reply from RetrofitManager.getArticleDetail: each response
 * entry has a success flag, a record whose data list holds the article row, and an error object
 * with error_msg. The row holds only title, hospital, update time, category and the two record
 * ids.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 文章详情，endorse_id、favorites_id 为当前用户的点赞、收藏记录 id
 */
public class SingleArticleModel {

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

                private String title;
                private String hospital;
                private String update_time;
                private String category;
                /**
                 * Strings, so either one is null when its key is absent from the reply; read both
                 * with a null check.
                 */
                private String endorse_id;
                private String favorites_id;

                public String getTitle() {
                    return title;
                }

                public String getHospital() {
                    return hospital;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public String getCategory() {
                    return category;
                }

                public String getEndorse_id() {
                    return endorse_id;
                }

                public String getFavorites_id() {
                    return favorites_id;
                }
            }
        }

        /**
         * Same single-field shape as the error beans in the other reply models, kept as its own
         * nested type.
         */
        public static class ErrorBean {

            private String error_msg;

            public String getError_msg() {
                return error_msg;
            }
        }
    }
}
