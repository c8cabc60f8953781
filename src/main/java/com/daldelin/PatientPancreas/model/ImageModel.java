/*
 * Immutable value built only through the constructor and read through getters; imgSrc holds an int
 * resource id rather than a URL.
 */
package com.daldelin.PatientPancreas.model;

/**
 * 首页轮播图的本地图片：文章id、图片资源id和标题
 */
public class ImageModel {

    private String articleId;
    private int imgSrc;
    private String title;

    public ImageModel(String articleId, int imgSrc, String title) {
        this.articleId = articleId;
        this.imgSrc = imgSrc;
        this.title = title;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public String getTitle() {
        return title;
    }
}
