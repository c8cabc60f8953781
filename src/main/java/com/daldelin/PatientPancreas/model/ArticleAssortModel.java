/*
 * Gson target for the category article list reply: each response entry carries a success flag, a
 * number and a record whose data list holds one DataBean per article. Gson fills fields by name
 * from the JSON keys, so snake_case names such as update_time and all_num must match the reply
 * exactly. A key missing from the reply leaves object fields null and primitive fields at false or
 * 0.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 分类文章列表，all_num 为该分类的文章总数
 */
public class ArticleAssortModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        /**
         * Count sent beside the result flag, read apart from the per-row all_num.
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
                 * Boxed Integer, so a missing or null reader count stays null rather than 0;
                 * unboxing it without a null check throws NullPointerException.
                 */
                private Integer reader;
                private Integer article_endorse;
                private String sticky;
                private String update_time;
                private String endorse_id;
                private int all_num;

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
                 * The only setter in this model, letting a caller overwrite the parsed sticky
                 * value before the row is used.
                 */
                public void setSticky(String sticky) {
                    this.sticky = sticky;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public String getEndorse_id() {
                    return endorse_id;
                }

                public int getAll_num() {
                    return all_num;
                }
            }
        }
    }
}
