// Stand-in for the host framework's file map error (com.norbelio.filemap.FilemapException).
package com.norbelio.filemap;

public class FilemapException extends Exception {
	private static final long serialVersionUID = 1L;

	public FilemapException(String message) {
		super(message);
	}
}
