/*
 * A checked IOException that carries only a message, with no cause.
 */
package tech.galvirix.lkclasslib.global.ex;

import java.io.IOException;

public class BaseException extends IOException {

	private static final long serialVersionUID = 1L;

	public BaseException(String detailMessage) {
		super(detailMessage);
	}

}
