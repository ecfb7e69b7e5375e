/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package it.cheese.client.android;

public final class Ids {
}
