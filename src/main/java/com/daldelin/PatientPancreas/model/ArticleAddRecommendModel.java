/*
 * Gson target for the comment-insert reply: a response list whose entries each carry only the
 * success flag read through isResult.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 文章评论添加结果
 */
public class ArticleAddRecommendModel {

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
