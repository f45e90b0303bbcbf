package com.velneria.yapartywork.bean;

/**
 * One exam step: the current question, its bank, and a bookmark to resume from.
 */
public class OnLineExaminObj {

    /**
     * level : 0
     * msgContent : 获取成功
     * recordId : 15e533a8-a656-4610-bfe9-5f43da893e77
     * question : {"id":"6d2a8a9e-8458-4ac2-b01f-15e69b0cc6af","optionD":"D","optionC":"C","optionB":"B","num":3,"answer":"A","optionA":"A","userAnswer":"","questions":"3.【习总书记在庆祝世界反法西斯战争胜利和抗日战争胜利70周年的讲话强调，】"}
     * questionBank : {"showCreateTime":"2016-01-01 15:55:01","title":"学水库1组合套装","count":1,"id":"8707df72-1521-4bf0-9137-db839d55eaa1"}
     * bookMarker : {"intervalTime":0,"successCount":0,"errorCount":0,"question":{"id":"6d2a8a9e-8458-4ac2-b01f-15e69b0cc6af","optionD":"D","optionC":"C","optionB":"B","num":3,"answer":"A","optionA":"A","userAnswer":"","questions":"3.【习总书记在庆祝世界反法西斯战争胜利和抗日战争胜利70周年的讲话强调，】"},"id":"b30141f6-375b-4b84-a25a-732af7993493","isEnd":"Y"}
     */

    public String level;
    public String msgContent;
    /**
     * The record id for the ongoing attempt; send it back with each answer.
     */
    public String recordId;
    /**
     * id : 6d2a8a9e-8458-4ac2-b01f-15e69b0cc6af
     * optionD : D
     * optionC : C
     * optionB : B
     * num : 3
     * answer : A
     * optionA : A
     * userAnswer :
     * questions : 3.【习总书记在庆祝世界反法西斯战争胜利和抗日战争胜利70周年的讲话强调，】
     */

    public QuestionObj question;
    /**
     * showCreateTime : 2016-01-01 15:55:01
     * title : 学水库1组合套装
     * count : 1
     * id : 8707df72-1521-4bf0-9137-db839d55eaa1
     */

    public QuestionBankObj questionBank;
    /**
     * intervalTime : 0
     * successCount : 0
     * errorCount : 0
     * id : b30141f6-375b-4b84-a25a-732af7993493
     * isEnd : Y
     */

    public BookMarkerObj bookMarker;

    public class QuestionObj {
        public String id;
        public String optionD;
        public String optionC;
        public String optionB;
        /**
         * The position in the bank. The questions text also starts with the same number, for
         * example "3.".
         */
        public int num;
        public String answer;
        public String optionA;
        /**
         * An empty string until the user answers; compare it with answer to mark the result.
         */
        public String userAnswer;
        public String questions;
    }

    public class QuestionBankObj {
        public String showCreateTime;
        public String title;
        public int count;
        public String id;
    }

    public class BookMarkerObj {
        /**
         * A long, so durations longer than int range still fit.
         */
        public long intervalTime;
        public int successCount;
        public int errorCount;
        public String id;
        /**
         * "Y" means the bank is finished, so no further question is expected.
         */
        public String isEnd;
        /**
         * id : 6d2a8a9e-8458-4ac2-b01f-15e69b0cc6af
         * optionD : D
         * optionC : C
         * optionB : B
         * num : 3
         * answer : A
         * optionA : A
         * userAnswer :
         * questions : 3.【习总书记在庆祝世界反法西斯战争胜利和抗日战争胜利70周年的讲话强调，】
         */

        public QuestionObj question;

        /**
         * Duplicates the outer QuestionObj but is a distinct type, so copying between the two must
         * go field by field.
         */
        public class QuestionObj {
            public String id;
            public String optionD;
            public String optionC;
            public String optionB;
            public int num;
            public String answer;
            public String optionA;
            public String userAnswer;
            public String questions;
        }
    }
}
