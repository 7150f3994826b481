// Stand-in for the host framework's repository exception (norbelio.repository.RepositoryException).
package norbelio.repository;

import com.dinaa.DinaaException;

public class RepositoryException extends DinaaException {
	private static final long serialVersionUID = 1L;

	public RepositoryException(String message) {
		super(message);
	}
}
