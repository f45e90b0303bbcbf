/*
 * Exam query response. isAllEnd is a String flag, and bookmarker holds the elapsed time plus right
 * and wrong answer counts.
 */
package com.velneria.yapartywork.bean;

/** 查询考试信息实体类 */
public class StatisQuestionObj{

     public String isAllEnd;

     public BookMarkerObj bookmarker;

    /**
     * Non-static inner class. If the response has no bookmarker, the outer field stays null.
     */
    public class BookMarkerObj{

         /** 考试ID */
         public String id;

         /** 耗时(毫秒) */
         public long intervalTime;

         /** 答对题数 */
         public int successCount;

         /** 答错题数 */
         public int errorCount;
    }


    /** 响应码 */
    public String level;

     /** 接口请求结果说明 */
     public String msgContent;
}
