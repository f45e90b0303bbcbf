/*
 * One feed entry pairing a user's id, name and avatar with a nested news record.
 */
package com.velneria.yapartywork.bean;

public class RecollectionsDataBean {

    public String userId;
    public String userName;
    public String userAvatar;
    /**
     * Primitive int, so an absent value reads as 0.
     */
    public int newsType;
    public String duration;
    public RecollectionsDataNewBean news;

}
