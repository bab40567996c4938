/*
 * Holds a fixed WebP format and a helper that turns a colour resource into a status bar colour.
 */
package app.share.menu;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Settings shared by the single and the multiple share: the format of the .webp cache files, and
 * the status bar colour.
 */
public class ImageSettings {

    public static final Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP;

    public static void setStatusBarColor(Activity activity, int colorResource) {
        // getColor resolves the resource id to an ARGB value, which is what setStatusBarColor
        // expects.
        activity.getWindow().setStatusBarColor(activity.getColor(colorResource));
    }
}
