/*
 * Holds an exam's name, an int score and a state string.
 */
package com.velneria.yapartywork.bean;

public class ChoseTestObj {
	
	public String name;

	public int score;
	
	public String state;//考试未开始 不可查看考试信息

}
