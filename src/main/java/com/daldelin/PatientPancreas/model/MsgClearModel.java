/*
 * Gson target for the mark-read reply from RetrofitManager.clearMsgUnRead, holding only a success
 * flag per response entry.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 消息标记已读的结果
 */
public class MsgClearModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
