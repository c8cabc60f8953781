/*
 * Gson target for the delete-record reply: a response list whose entries hold only the success
 * flag read through isResult.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * 删除文章点赞、收藏或浏览记录的结果
 */
public class ArticleDeleteLikeCollectModel {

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
