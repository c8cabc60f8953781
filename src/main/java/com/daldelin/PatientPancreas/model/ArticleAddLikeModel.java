package com.daldelin.PatientPancreas.model;

/**
 * 文章点赞结果
 */
public class ArticleAddLikeModel {

}
