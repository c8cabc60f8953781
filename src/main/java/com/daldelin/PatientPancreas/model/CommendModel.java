/*
 * Gson target for the comment list reply fetched by RetrofitManager.getArticleCommend: each
 * response entry has a success flag, a number and a record whose data list holds one row per
 * comment. Each row has the poster name, the text, the time and the reply, all as strings.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 文章评论列表
 */
public class CommendModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        /**
         * Count sent with the reply, read separately from the size of data, since the request may
         * be paged.
         */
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

                private String user_name;
                private String content;
                private String time;
                private String reply;

                public String getUser_name() {
                    return user_name;
                }

                public String getContent() {
                    return content;
                }

                public String getTime() {
                    return time;
                }

                public String getReply() {
                    return reply;
                }
            }
        }
    }
}
