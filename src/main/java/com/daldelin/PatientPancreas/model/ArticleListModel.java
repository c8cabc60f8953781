/*
 * Gson target for the record list reply for browsed or collected articles: each response entry
 * holds a success flag and a record whose data list has one DataBean per saved record. Each row
 * keeps its own uid, the article_id it points to, the detail string and a time string.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 文章收藏或浏览列表，detail 为文章内容的 json 字符串
 */
public class ArticleListModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        private RecordBean record;

        public boolean isResult() {
            return result;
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
                private String article_id;
                /**
                 * Kept as a raw string, so a caller must parse it again to reach the article
                 * fields inside it.
                 */
                private String detail;
                private String time;

                public String getUid() {
                    return uid;
                }

                public String getArticle_id() {
                    return article_id;
                }

                public String getDetail() {
                    return detail;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
