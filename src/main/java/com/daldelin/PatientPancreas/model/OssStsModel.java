/*
 * Gson target for the STS credential reply, fetched synchronously through
 * RetrofitManager.getOssSts. The response entry has no result flag. Each data row carries the key
 * id, key secret, security token and expiration, all as strings.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 阿里oss存储的sts临时凭证，expiration 为 ISO-8601 UTC 时间
 */
public class OssStsModel {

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

                private String access_key_id;
                private String access_key_secret;
                private String security_token;
                /**
                 * Kept as a string, so the caller must parse it before comparing it with the
                 * current time.
                 */
                private String expiration;

                public String getAccess_key_id() {
                    return access_key_id;
                }

                public String getAccess_key_secret() {
                    return access_key_secret;
                }

                public String getSecurity_token() {
                    return security_token;
                }

                public String getExpiration() {
                    return expiration;
                }
            }
        }
    }
}
