package com.daldelin.PatientPancreas.model;

/**
 * 文章阅读历史
 */
public class ArticleBowHistoryModel {

}
