/*
 * Status codes for request messages: start, success, cancel and failure.
 */
package tech.galvirix.lkclasslib.global;

public class LKFinalList{
	
	public static final int REQUEST_START=0;
	
	public static final int REQUEST_SUCCESS=1;
	
	public static final int REQUEST_CANCEL=2;

	public static final int REQUEST_FAILURE=3;
	
}
