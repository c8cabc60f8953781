package com.daldelin.PatientPancreas.model;

/**
 * 文章收藏结果
 */
public class ArticleAddCollectModel {

}
