/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package it.cheese.client.android.fragment;

public interface EventCallback {
}
