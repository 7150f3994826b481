// Stand-in for the host framework's file map error (com.norbelio.filemap.FilemapException), an
// IOException as its callers catch it.
package com.norbelio.filemap;

import java.io.IOException;

public class FilemapException extends IOException {
	private static final long serialVersionUID = 1L;

	public FilemapException(String message) {
		super(message);
	}
}
