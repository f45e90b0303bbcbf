package com.velneria.yapartywork.bean;

/**
 * Holds only an H5 address for the outline statistics page.
 */
public class OutlineStatisBean {
    /**message x:
     *   {"level":"0", "msgContent":"获取成功",  "outlineStatistics":{"mobilHtmlPath":"大纲统计H5页面地址"}}
     */
    public String level;//请求响应码
    public String msgContent;//返回信息描述
    /**
     * Null if the key is missing; check it before reading mobilHtmlPath.
     */
    public OutlineStatisDataBean outlineStatistics;//访问大纲统计出来的H5跳转文本

    public class OutlineStatisDataBean{
        public String mobilHtmlPath;//访问大纲统计出来的H5跳转文本
    }
}
