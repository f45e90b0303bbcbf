package com.velneria.yapartywork.bean;

/** 上传图片返回实体类 */
public class UploadImageBean{

    /** 图片ID */
    public String imageId;

    /** 响应码 */
    public String level;

    /** 接口请求结果说明 */
    public String msgContent;
}
