/*
 * Response bean listing learning hours per period; each entry's cycle string names a start day and
 * an end day joined by a tilde.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class LearnStaticalMonthBean {

    /**
     * level : 0
     * msgContent : 获取成功
     * currentPageObj : {"startPage":0,"pageSize":100,"totalCount":0,"totalPage":0,"orderField":"","orderType":""}
     * cycleStaticss : [{"cycle":"2016-04-18~2016-04-24","hours":2},{"cycle":"2016-05-30~2016-06-05","hours":5},{"cycle":"2016-06-20~2016-06-26","hours":6},{"cycle":"2016-07-18~2016-07-24","hours":5},{"cycle":"2016-08-15~2016-08-21","hours":5},{"cycle":"2016-09-12~2016-09-18","hours":5},{"cycle":"2016-10-10~2016-10-16","hours":5},{"cycle":"2016-10-17~2016-10-23","hours":70},{"cycle":"2016-10-24~2016-10-30","hours":185},{"cycle":"2016-10-31~2016-11-06","hours":5}]
     */

    public String level;
    public String msgContent;
    /**
     * cycle : 2016-04-18~2016-04-24
     * hours : 2
     */

    public ArrayList<LearnStaticalMonthLong> cycleStaticss;

    public class LearnStaticalMonthLong {
        /**
         * Stored as one String; splitting on "~" gives the two days, and each sample period spans
         * seven days.
         */
        public String cycle;
        /**
         * A double, so whole counts such as 2 and fractional hours both fit.
         */
        public double hours;
    }
}
