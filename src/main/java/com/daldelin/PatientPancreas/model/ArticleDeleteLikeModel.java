package com.daldelin.PatientPancreas.model;

/**
 * 取消文章点赞的结果
 */
public class ArticleDeleteLikeModel {

}
