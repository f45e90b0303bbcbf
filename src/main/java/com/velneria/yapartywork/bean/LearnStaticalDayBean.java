/*
 * Response bean listing daily learning hours; each entry holds a day string and a double hour
 * count.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class LearnStaticalDayBean {
    /**
     * level : 0
     * msgContent : 获取成功
     * learningDayLogs : [{"dayMarker":"2016-05-17","hours":17},{"dayMarker":"2016-05-18","hours":50},{"dayMarker":"2016-05-19","hours":70},{"dayMarker":"2016-05-20","hours":70},{"dayMarker":"2016-05-23","hours":50},{"dayMarker":"2016-05-24","hours":60},{"dayMarker":"2016-05-26","hours":60}]
     */

    public String level;
    public String msgContent;
    /**
     * dayMarker : 2016-05-17
     * hours : 17
     */

    public ArrayList<LearnStaticalDayLong> learningDayLogs;

    public class LearnStaticalDayLong {
        /**
         * The sample skips some days, so callers cannot assume one entry per calendar day.
         */
        public String dayMarker;
        public double hours;
    }
}
