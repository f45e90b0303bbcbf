/*
 * Lists party branches, each with a level string and a parentId, using the same field set as the
 * region beans.
 */
package com.velneria.yapartywork.bean;

import java.util.ArrayList;

/**党支部信息
 * @ClassName: ChoseVillageObj
 * 
 */

public class ChoseVillageObj {

	/**错误信息*/
	public String level;
	/**请求结果*/
	public String msgContent;

	public ArrayList<PartyBranchObj> partyBranchs ;


	public class PartyBranchObj {
		public String id;
		public String level;
		public String parentId;
		public String name;
		public String isUse;
	}
}
