/*
 * Checked exception that carries a message; the error code argument is accepted but not kept.
 */
package com.mivivik.module.phychips;

public class RcpException extends Exception {
	private static final long serialVersionUID = 3410467223017227934L;

	public RcpException(String message, byte error_code) {
		super(message);
	}
}
