/*
 * Gson target for the search history reply: the response entry has no result flag, only a record
 * whose data list holds one row per past query, each with a single search string.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHisModel {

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

                private String search;

                public String getSearch() {
                    return search;
                }
            }
        }
    }
}
