/*
 * Gson target for the recommended article reply: each response entry has a success flag and a
 * record whose data list holds one DataBean per article card. Its row fields match the first eight
 * fields of ArticleAssortModel's rows, but the nested types are separate classes, so one cannot be
 * passed where the other is expected.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 首页推荐文章列表
 */
public class ArticleRecommendModel {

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
                private String title;
                private String summary;
                private String image;
                /**
                 * Integer, not int, so an absent count is null; unboxing it directly would throw
                 * NullPointerException.
                 */
                private Integer reader;
                private Integer article_endorse;
                /**
                 * sticky is a String here, while ArticleRecommendWithStateModel reads its STICKY
                 * as an int.
                 */
                private String sticky;
                private String update_time;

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

                public String getSticky() {
                    return sticky;
                }

                /**
                 * Lets a caller replace the parsed sticky string after Gson has filled the row.
                 */
                public void setSticky(String sticky) {
                    this.sticky = sticky;
                }

                public String getUpdate_time() {
                    return update_time;
                }
            }
        }
    }
}
