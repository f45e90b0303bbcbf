/*
 * Plain record for one news item, holding its text and creation time plus the author's id, name,
 * photo path and branch.
 */
package com.velneria.yapartywork.bean;

public class RecollectionsDataNewBean {

    public String id;
    public String content;
    public String userId;
    public String userName;
    public String partyBranchId;
    public String partyBranchName;
    public String createTime;
    public String userPhotoPath;

}
