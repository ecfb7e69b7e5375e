// Stands in for the Facebook Android SDK 3.x (not the real library): the states of a Session.
package com.facebook;

public enum SessionState {
	CREATED, OPENING, OPENED, CLOSED
}
