/*
 * Holds one region's id and display name, both as Strings.
 */
package com.velneria.yapartywork.bean;

public class HeadlinesRegionBean {
    /**"id":"1","name":"星球","orderIndex":1*/
    public String id;
    public String name;
}
