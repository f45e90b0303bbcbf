package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * An echo wall question; the reply fields are empty strings until someone replies.
 */
public class MyEchoWallObj {
    /**
     * id : dee07989-eef2-45ff-bc6b-9706d5d80cc9
     * quizMemberId : 9f321a42-da80-4988-8720-9bf56dacc5ae
     * quizBranchName : ddd
     * quizMemberName : ddd
     * title : 你好内容
     * classify : 2
     * content : 你好内容
     * imgPaths : ["图片地址"]
     * echoWallBranchName :
     * satisfaction : 5
     * echoWallReplyContent :
     * showCreateTime : 2016年06月23日
     * showEchoWallReplyTime :
     */

    public String id;
    public String quizMemberId;
    public String quizBranchName;
    public String quizMemberName;
    public String title;
    public String classify;
    public String content;
    public String echoWallBranchName;
    /**
     * A rating string such as "5"; parse it before numeric use.
     */
    public String satisfaction;
    public String echoWallReplyContent;
    public String showCreateTime;
    public String showEchoWallReplyTime;
    public ArrayList<String> imgPaths;
}
