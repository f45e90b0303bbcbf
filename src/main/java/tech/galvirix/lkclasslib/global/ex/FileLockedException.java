/*
 * Exception type for a locked-file condition, carrying only a detail message.
 */
package tech.galvirix.lkclasslib.global.ex;

public class FileLockedException extends BaseException {

	private static final long serialVersionUID = 1L;
	public FileLockedException(String detailMessage) {
		super(detailMessage);
	}

}
