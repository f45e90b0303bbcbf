package com.velneria.yapartywork.bean;

/** 上传视频返回实体类 */
public class UploadVideoBean{

    /** 视频ID */
    public String videoId;

    /** 视频名称 */
    public String videoName;

    /** 响应码 */
    public String level;

    /** 接口请求结果说明 */
    public String msgContent;
}
