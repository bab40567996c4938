/*
 * Background thread that copies each named sticker into the app cache directory as a re-encoded
 * image, then hands the content uris to MainActivity for sharing. It shows the progress dialog on
 * the UI thread, then decodes, compresses and writes each file on its own thread. The bar advances
 * once per name, whether or not that name succeeded. Names that fail to decode or write are left
 * out of the uri list. Afterwards it posts shareImages and the dialog's cancel to the UI thread;
 * the context must be an Activity and the callback a MainActivity.
 */
package app.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.callback.LoadCallback;
import app.share.menu.ImageSettings;

import com.dallano.stickerextractor.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CacheFilesThread extends Thread {

    public Context activity;
    public List<String> names;
    public ProgressDialog progressDialog;
    public LoadCallback callback;

    public CacheFilesThread(List<String> names, Context activity, ProgressDialog progressDialog, LoadCallback callback) {
        super();

        this.activity = activity;
        this.names = names;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Debug
        Log.d("CreateCacheFilesThread", "Caching selected files");

        // Set progress bar
        ((Activity) this.activity).runOnUiThread(() -> {
            // The maximum equals the name count because the loop increments once per name.
            this.progressDialog.setMax(this.names.size());
            this.progressDialog.show();
        });

        // Create cache directory
        File cacheDir = new File(this.activity.getCacheDir(), "stickerextractor");
        if (!cacheDir.exists())
            if (!cacheDir.mkdirs())
                Log.w("onCreate", "Error creating cache directory");

        // Create cache files
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : this.names) {

            // Path to sticker
            String sticker = StickerFolder.stickerFolder + File.separator + name;

            // Check that decoder was successful
            Bitmap image = BitmapFactory.decodeFile(sticker);
            // An undecodable file is skipped without a message, but the progress below still
            // advances.
            if (null != image) {
                // Convert bitmap to bytes
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Re-encodes at quality 100 in the format set by ImageSettings, so the shared file
                // is not the original bytes.
                image.compress(ImageSettings.format, 100, bytes);

                // Create temp file
                File temporaryFile = new File(cacheDir, name + "_temporary_file.webp");

                // Delete the cache upon application exit
                temporaryFile.deleteOnExit();

                // Get uri path access for specified file
                Uri uri = FileProvider.getUriForFile(
                        this.activity,
                        "com.dallano.stickerextractor2.provider",
                        temporaryFile);

                // Write bytes to file
                try {
                    temporaryFile.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(temporaryFile)) {
                        fo.write(bytes.toByteArray());
                    }
                    // Added only after the bytes are fully written, so a failed write leaves this
                    // uri out of the shared list.
                    uris.add(uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Increase the progress
            this.progressDialog.incrementProgressBy(1);
        }

        // Share the images
        ((Activity) this.activity).runOnUiThread(() -> {
            ((MainActivity) this.callback).shareImages(uris);

            // Exit progress Dialog
            this.progressDialog.cancel();
        });
    }
}
