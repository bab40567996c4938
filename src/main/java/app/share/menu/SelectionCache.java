/*
 * Keeps one shared instance, created when the class loads, with an empty HashSet of selected keys
 * and a preferences field that stays null until assigned.
 */
package app.share.menu;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SelectionCache {

    public static final SelectionCache sharedInstance = new SelectionCache();

    public SelectionCache() {
        this.selectedKeys = new HashSet<>();
    }

    public static synchronized SelectionCache getInstance() {
        return sharedInstance;
    }

    public SharedPreferences preferences;

    public Set<String> selectedKeys;

}
