/*
 * Response extending BaseResponseEntity that adds one long value.
 */
package com.velneria.yapartywork.bean;

public class SmallBagObj extends BaseResponseEntity {

	/**
	 * Unlike the ArrayList dataList fields in the other beans, this is a single long, and absent
	 * reads as 0.
	 */
	public long dataList;

}
