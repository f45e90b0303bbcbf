/*
 * Response bean holding a status code, a message and a list of id strings.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class GetAllBranchIdBean {
    public String level;
    public String msgContent;
    public ArrayList<String> ids;
}
