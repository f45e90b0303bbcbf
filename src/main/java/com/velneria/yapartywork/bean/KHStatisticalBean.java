package com.velneria.yapartywork.bean;

/**
 * Score distribution counts; the name count60 means below 60, and count100 means exactly 100.
 */
public class KHStatisticalBean {
    public String level;//请求响应码
    public String msgContent;//返回信息描述
    public int count60;//考核成员评分为60以下的人数
    public int count60To70;//考核成员评分为60~70的人数
    public int count70To80;//考核成员评分为70~80的人数
    public int count80To90;//考核成员评分为80~90的人数
    public int count90To100;//考核成员评分为90~100的人数
    public int count100;//考核成员评分为100的人数

}
