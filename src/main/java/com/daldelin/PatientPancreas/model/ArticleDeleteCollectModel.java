package com.daldelin.PatientPancreas.model;

/**
 * 取消文章收藏的结果
 */
public class ArticleDeleteCollectModel {

}
