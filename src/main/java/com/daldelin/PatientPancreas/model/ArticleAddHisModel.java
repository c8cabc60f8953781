package com.daldelin.PatientPancreas.model;

/**
 * 添加文章阅读历史的结果
 */
public class ArticleAddHisModel {

}
