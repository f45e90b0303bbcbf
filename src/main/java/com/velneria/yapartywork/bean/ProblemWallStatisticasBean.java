package com.velneria.yapartywork.bean;

/**
 * Total count plus one counter per category key. Fields are ints, so missing keys read as 0. Field
 * names keep the key's upper-case prefix so they match the JSON keys.
 */
public class ProblemWallStatisticasBean {


    /**
     * level : success
     * msgContent :
     * total : 14
     * PAtotal : 0
     * OCtotal : 6
     * DMtotal : 7
     * FYtotal : 0
     * PLtotal : 0
     * SPtotal : 0
     * CDtotal : 1
     * PLRtotal : 0
     * ICtotal : 0
     * CAtotal : 0
     */

    public String level;
    public String msgContent;
    /**
     * The sample response shows total as the sum of the category counters, for example 6 + 7 + 1 =
     * 14.
     */
    public int total;
    public int PAtotal;
    public int OCtotal;
    public int DMtotal;
    public int FYtotal;
    public int PLtotal;
    public int SPtotal;
    public int CDtotal;
    public int PLRtotal;
    public int ICtotal;
    public int CAtotal;

}
