/*
 * Holds the external-storage sticker folder path used by the adapter, sharing code and worker
 * threads, and starts the thread that lists it.
 */
package app.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;

import app.callback.PopulateCallback;

public class StickerFolder {
    public static final String stickerFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Stickers";

    public static void startPopulate(Activity activity, ProgressDialog progressDialog, PopulateCallback callback) {
        PopulateListThread thread = new PopulateListThread(
                activity,
                progressDialog,
                callback);

        // Returns at once; the names arrive later through the callback on the UI thread.
        thread.start();
    }
}
