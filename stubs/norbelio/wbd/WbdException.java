// Stand-in for the host framework's widget exception (norbelio.wbd.WbdException).
package norbelio.wbd;

import com.dinaa.DinaaException;

public class WbdException extends DinaaException {
	private static final long serialVersionUID = 1L;

	public WbdException(String message) {
		super(message);
	}

	public WbdException(String message, Throwable cause) {
		super(message, cause);
	}
}
