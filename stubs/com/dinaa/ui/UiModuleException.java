// Stand-in for the host framework's user interface exception (com.dinaa.ui.UiModuleException).
package com.dinaa.ui;

import com.dinaa.DinaaException;

public class UiModuleException extends DinaaException {
	private static final long serialVersionUID = 1L;

	public UiModuleException(String message) {
		super(message);
	}
}
