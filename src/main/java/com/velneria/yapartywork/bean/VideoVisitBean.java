package com.velneria.yapartywork.bean;

/**
 * 视频访问之后返回的实体类
 */
public class VideoVisitBean {

    /** 响应码 */
    public String level;

    /** 接口请求结果说明 */
    public String msgContent;

}
