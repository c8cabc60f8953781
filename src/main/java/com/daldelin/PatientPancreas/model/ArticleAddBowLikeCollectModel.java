/*
 * Holds the nested reply to adding a browse, like or collect record. The reply is a list of
 * responses, each with a result flag and a record whose data list holds uid strings. The nesting
 * matches AddressModel, and values are only read through getters.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 文章添加浏览、点赞或收藏的结果，uid 为新记录的 id
 */
public class ArticleAddBowLikeCollectModel {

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

                /**
                 * This is null unless the parsed data included a uid.
                 */
                public String getUid() {
                    return uid;
                }
            }
        }
    }
}
