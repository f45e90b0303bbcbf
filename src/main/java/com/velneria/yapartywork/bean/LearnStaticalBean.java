/*
 * Response bean for one year's learning hours, held in learningYearLog as twelve per-month fields
 * plus a year marker.
 */
package com.velneria.yapartywork.bean;

public class LearnStaticalBean {

    /**
     * level : 0
     * msgContent : 获取成功
     * learningYearLog : {"yearMarker":2016,"month1Hours":0,"month2Hours":0,"month3Hours":7,"month4Hours":200,"month5Hours":80,"month6Hours":0,"month7Hours":0,"month8Hours":0,"month9Hours":0,"month10Hours":0,"month11Hours":0,"month12Hours":0}
     */


    public String level;
    public String msgContent;
    /**
     * yearMarker : 2016
     * month1Hours : 0
     * month2Hours : 0
     * month3Hours : 7
     * month4Hours : 200
     * month5Hours : 80
     * month6Hours : 0
     * month7Hours : 0
     * month8Hours : 0
     * month9Hours : 0
     * month10Hours : 0
     * month11Hours : 0
     * month12Hours : 0
     */

    public LearningYearLong learningYearLog;

    /**
     * The sample sends whole numbers such as 7 and 200, and double fields accept these as well as
     * fractions. yearMarker is also a double, so cast it before using it as an int year.
     */
    public class LearningYearLong {

        public double yearMarker;
        /**
         * Each month has its own field, month1Hours through month12Hours, so handling all months
         * means twelve separate reads.
         */
        public double month1Hours;
        public double month2Hours;
        public double month3Hours;
        public double month4Hours;
        public double month5Hours;
        public double month6Hours;
        public double month7Hours;
        public double month8Hours;
        public double month9Hours;
        public double month10Hours;
        public double month11Hours;
        public double month12Hours;


    }


}
