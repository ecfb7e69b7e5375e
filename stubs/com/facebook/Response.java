// Stands in for the Facebook Android SDK 3.x (not the real library): the answer to a Request.
package com.facebook;

public class Response {

	Response() {
	}
}
