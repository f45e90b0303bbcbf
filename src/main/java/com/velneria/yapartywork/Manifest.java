/*
 * Holds custom permission names as string constants, each prefixed with this package's name.
 */
package com.velneria.yapartywork;

public final class Manifest {

	public static final class permission {

		/**
		 * Code that declares, checks or requests these permissions must match these strings
		 * exactly.
		 */
		public static final String INCOMING_CALL = "com.velneria.yapartywork.permission.INCOMING_CALL";
		public static final String RECEIVE_MSG = "com.velneria.yapartywork.permission.RECEIVE_MSG";
		public static final String JPUSH_MESSAGE = "com.velneria.yapartywork.permission.JPUSH_MESSAGE";
	}
}
