package com.velneria.yapartywork.bean;

/**
 * 首页图片实体类
 */
 public class ShowImagesObj{

    /** 图片链接 */
    public String url;

}
