// Stands in for the Facebook Android SDK 3.x (not the real library): an error of the SDK.
package com.facebook;

public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookException(String message) {
		super(message);
	}
}
