/*
 * Holds an address query reply as nested beans. The reply is a list of responses, each with a
 * result flag and a record whose data list carries uid, province, city and district strings. There
 * are no setters or constructors, so each field stays null or false unless written directly, for
 * instance by reflection.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 地址查询结果
 */
public class AddressModel {

    private List<ResponseBean> response;

    /**
     * This is null when no response list was written, so check it before iterating.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;
        private RecordBean record;

        /**
         * False is also the value when the flag was never written.
         */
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
                private String province;
                private String city;
                private String district;

                public String getUid() {
                    return uid;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getDistrict() {
                    return district;
                }
            }
        }
    }
}
