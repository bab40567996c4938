/*
 * Background thread that lists the sticker folder, keeps visible regular files, sorts them by the
 * saved order preference and hands the names to MainActivity to build the adapter. If the folder
 * cannot be read, it dismisses the progress dialog and shows a dialog whose only button finishes
 * the activity; no list is delivered. Otherwise it sizes and shows the progress dialog from the UI
 * thread and advances it once per directory entry. It then posts setupAdapter and the dialog's
 * cancel to the UI thread. The context must be an Activity and the callback a MainActivity.
 */
package app.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.callback.PopulateCallback;

import com.dallano.stickerextractor.activities.MainActivity;
import com.dallano.stickerextractor2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopulateListThread extends Thread {

    public Context context;
    public String folderPath;
    public ProgressDialog progressDialog;
    public PopulateCallback callback;

    @Override
    public void run() {
        // Debug
        Log.d("PopulateThread", "Populating RecyclerView");

        // Create a list for managing the sticker names
        List<String> stickerNames = new ArrayList<>();

        // Get sticker names into a list
        boolean readable = new File(this.folderPath).canRead();
        // An unreadable folder ends the run here, so the adapter is never set up.
        if (!readable) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismiss progress bar
                    PopulateListThread.this.progressDialog.dismiss();

                    // Display message
                    AlertDialog.Builder builder = new AlertDialog.Builder(PopulateListThread.this.context);
                    builder.setMessage(PopulateListThread.this.context.getString(R.string.missingFolderMessage));
                    builder.setTitle(PopulateListThread.this.context.getString(R.string.missingFolderTitle));
                    builder.setPositiveButton(PopulateListThread.this.context.getString(R.string.exitAppButton),
                            (dialogInterface, id) -> ((Activity) PopulateListThread.this.context).finish());
                    Dialog dialog = builder.create();
                    // Together with the next line, this keeps the user from closing the dialog any
                    // way but the exit button.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        } else {
            String[] fileList = new File(this.folderPath).list();
            // When list() returns null, the loop is skipped and an empty list is still sorted and
            // delivered, without the progress dialog being shown first.
            if (null != fileList) {
                ((Activity) this.context).runOnUiThread(() -> {
                    // The maximum counts every entry, including hidden files and folders, because
                    // each entry increments the bar.
                    this.progressDialog.setMax(fileList.length);
                    this.progressDialog.show();
                });

                // Add only sticker files to array
                for (String file : fileList) {

                    // Create path string
                    String path = this.folderPath + File.separator + file;

                    // Validate that file is not hidden or a folder
                    if (!file.startsWith(".") && new File(path).isFile())
                        stickerNames.add(file);

                    // Increase the progress
                    this.progressDialog.incrementProgressBy(1);
                }
            }

            // Get sort preference and sort
            SharedPreferences preferences = this.context
                    .getSharedPreferences("list_order_preference", Context.MODE_PRIVATE);
            // Defaults to true, meaning ascending, when nothing is saved; the adapter reads the
            // same key.
            boolean sort = preferences.getBoolean("list_order_preference", true);
            if (sort) {
                // Natural String order is case-sensitive, so "B.webp" sorts before "a.webp".
                Collections.sort(stickerNames);
            } else {
                Collections.sort(stickerNames, Collections.reverseOrder());
            }

            // Set sorted list
            ((Activity) this.context).runOnUiThread(() -> {
                ((MainActivity) this.callback).setupAdapter(stickerNames);

                // Exit progress Dialog
                this.progressDialog.cancel();
            });
        }
    }

    /**
     * folderPath is fixed to the shared sticker path when the thread is created.
     */
    public PopulateListThread(Context context, ProgressDialog progressDialog, PopulateCallback callback) {
        super();

        this.context = context;
        this.folderPath = StickerFolder.stickerFolder;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }
}
