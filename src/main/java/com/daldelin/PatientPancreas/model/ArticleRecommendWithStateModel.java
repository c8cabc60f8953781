/*
 * Gson target for the risk-level article reply. Unlike the other article replies, its response
 * entry has no result flag, only a record. The row fields are declared in upper case so that Gson
 * binds them to upper-case JSON keys by exact name.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 按风险等级推荐的文章，字段名为大写
 */
public class ArticleRecommendWithStateModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private RecordBean record;

        public RecordBean getRecord() {
            return record;
        }

        public static class RecordBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String UID;
                private String TITLE;
                private String SUMMARY;
                private String IMAGE;
                /**
                 * Counters are primitive int here, so a missing key reads as 0 rather than null,
                 * unlike the Integer counts in the lower-case article models.
                 */
                private int READER;
                private int ARTICLE_ENDORSE;
                /**
                 * STICKY is numeric in this reply, while the lower-case models keep sticky as a
                 * String.
                 */
                private int STICKY;
                private String UPDATE_TIME;

                public String getUID() {
                    return UID;
                }

                public String getTITLE() {
                    return TITLE;
                }

                public String getSUMMARY() {
                    return SUMMARY;
                }

                public String getIMAGE() {
                    return IMAGE;
                }

                public int getREADER() {
                    return READER;
                }

                public int getARTICLE_ENDORSE() {
                    return ARTICLE_ENDORSE;
                }

                public int getSTICKY() {
                    return STICKY;
                }

                public String getUPDATE_TIME() {
                    return UPDATE_TIME;
                }
            }
        }
    }
}
