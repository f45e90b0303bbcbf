/*
 * Lists branch members as non-static inner records with id, contact, age, photo and an isChose
 * flag defaulting to false.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**
 * 
 * @ClassName: BranchPartyBean
 * @Description: 所在基层党支部的成员
 * 
 */

public class BranchPartyBean {
	
	public String level;
	public String msgContent;
	public ArrayList<BranchPartyDataBean> dataList;
	

	
	public class BranchPartyDataBean{
		
		public String id;
		public String name;
		public String phone;
		public String displayBirthday;
		public int age;
		public String photoPath;
		public boolean  isChose;
		
		
	}
	

}
