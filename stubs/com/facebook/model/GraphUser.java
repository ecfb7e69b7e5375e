// Stands in for the Facebook Android SDK 3.x (not the real library): the signed-in user.
package com.facebook.model;

public interface GraphUser {
}
