/*
 * Pairs a question text with a boolean answer, a check flag and the user's answer string.
 */
package com.velneria.yapartywork.bean;

public class AnswerBean {
	public boolean isCheck;
	public String question;
	public boolean answer;
	/**这是用户的答案*/
	public String userAnswer;
}
