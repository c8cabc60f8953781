/*
 * Gson target for the search reply: each response entry has a success flag, a number and a record
 * whose data list holds one row per matching article. Rows carry six fields and have no sticky,
 * update_time or endorse_id, so those values are not available from a search row.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 文章搜索结果
 */
public class ArticleSearchModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        /**
         * Count sent with the reply, read separately from the size of data, which
         * RetrofitManager.getSearch requests in pages of PAGE_NUM, that is 10.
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

                private String uid;
                private String title;
                private String summary;
                private String image;
                /**
                 * Boxed, so a missing value stays null.
                 */
                private Integer reader;
                private Integer article_endorse;

                public String getUid() {
                    return uid;
                }

                public String getTitle() {
                    return title;
                }

                public String getSummary() {
                    return summary;
                }

                public String getImage() {
                    return image;
                }

                public Integer getReader() {
                    return reader;
                }

                public Integer getArticle_endorse() {
                    return article_endorse;
                }
            }
        }
    }
}
