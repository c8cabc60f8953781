/*
 * Gson target for the message list reply: each response entry has a success flag and a record
 * whose data list holds one row per message with its uid, title, content, time and read state.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 消息列表，time 为毫秒，state 0 未读 1 已读
 */
public class MsgModel {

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
                private String content;
                /**
                 * long rather than String as in the other models, so the value can go straight
                 * into a Date or time formatter without parsing.
                 */
                private long time;
                /**
                 * Primitive int, so a missing state key reads as 0, the unread value.
                 */
                private int state;

                public String getUid() {
                    return uid;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public long getTime() {
                    return time;
                }

                public int getState() {
                    return state;
                }
            }
        }
    }
}
