package com.daldelin.PatientPancreas.model;

/**
 * 文章收藏列表
 */
public class ArticleCollectListModel {

}
