package com.velneria.yapartywork.bean;

/**
 * 图片实体类
 */
 public class UpiamgesObj{

    /** 图片路径 */
    public String path;

}
