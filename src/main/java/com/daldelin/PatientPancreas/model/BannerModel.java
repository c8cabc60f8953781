package com.daldelin.PatientPancreas.model;

/**
 * 首页轮播图
 */
public class BannerModel {

}
