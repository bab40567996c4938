/*
 * Empty marker type; PopulateListThread casts its instance to MainActivity before calling back.
 */
package app.callback;

public interface PopulateCallback {
}
