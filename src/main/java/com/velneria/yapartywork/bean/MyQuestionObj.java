/*
 * Holds one question-wall entry: the asker and their branch, the title, content and image paths,
 * the measures, timeLimit, personLiable and questioner fields, and the reply fields.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * {"id":"1d195d4b-e617-4326-9be5-bfbeca999fbf",
 * "quizMemberId":"9f321a42-da80-4988-8720-9bf56dacc5ae",
 * "quizBranchName":"ddd",
 * "quizMemberName":"ddd",
 * "title":"ggggg",
 * "classify":"2",
 * "content":"gggggggggg",
 * "imgPaths":[],
 * "measures":"年前实在",
 * "timeLimit":"2016-6-1",
 * "personLiable":"11",
 * "questioner":"22",
 * "echoWallBranchName":"",
 * "satisfaction":"5",
 * "echoWallReplyContent":"",
 * "showCreateTime":"2016年07月19日",
 * "showEchoWallReplyTime":""}
 */
public class MyQuestionObj {
    public String id;
    public String quizMemberId;
    public String quizBranchName;
    public String quizMemberName;
    public String title;
    public String classify;
    public String content;
    public String measures;
    /**
     * Kept as a String; the sample date is not zero-padded, unlike showCreateTime.
     */
    public String timeLimit;
    public String personLiable;
    public String questioner;
    public String echoWallBranchName;
    /**
     * Satisfaction comes as a String, "5" in the sample, so parse it before comparing.
     */
    public String satisfaction;
    public String echoWallReplyContent;
    public String showCreateTime;
    public String showEchoWallReplyTime;
    /**
     * Can be an empty list, as in the sample.
     */
    public ArrayList<String> imgPaths;
}
