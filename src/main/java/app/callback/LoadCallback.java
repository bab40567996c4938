/*
 * Declares a type with no members, so implementing it adds no methods.
 */
package app.callback;

public interface LoadCallback {
}
