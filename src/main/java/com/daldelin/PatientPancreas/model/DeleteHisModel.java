/*
 * Gson target for the clear-search-history reply: response entries carry only the success flag
 * read through isResult.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 清空搜索历史的结果
 */
public class DeleteHisModel {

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
