/*
 * Groups an optional title with a list of ImageTxtObj entries.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

public class ManagerTxtObj {
    public String title;                                    //管理内容 ,可有可无
    public ArrayList<ImageTxtObj> it;                    // 工程星球功能说明内容
}
