/*
 * Wraps one age-group statistics object holding four int counters, one per age band given in each
 * field name; unset counters read 0.
 */
package com.velneria.yapartywork.bean;

/**
 * 统计
 */
public class AgeStatisticalBean {
    public String level;
    public String msgContent;
    public AgeStatisticalDataBean ageGroupStatistics;

    public class AgeStatisticalDataBean {
        public String id;
        public int below35Count;
        public int upper46to59Count;
        public int upper36to45Count;
        public int upper60Count;
        public String showCreateTime;
    }
}
