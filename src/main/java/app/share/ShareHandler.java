package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.list.StickerListAdapter;
import app.share.menu.ImageSettings;
import app.task.StickerFolder;

import com.google.android.material.snackbar.Snackbar;
import com.dallano.stickerextractor.activities.MainActivity;
import com.dallano.stickerextractor2.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handles taps and long presses on the list; context must be a MainActivity, since it is cast to
 * one.
 */
public class ShareHandler implements StickerListAdapter.OnItemActionListener {

    public StickerListAdapter adapter;
    public Context context;
    public String folderPath = StickerFolder.stickerFolder;

    public ShareHandler(Context context, StickerListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Create the cache directory if needed and return the temporary share file inside it
     *
     * @param context Context whose cache directory is used
     * @return Temporary file in the cache directory
     */
    public static File getCacheFile(Context context) {
        // Create cache directory
        File cacheDir = new File(context.getCacheDir(), "stickerextractor");
        // Same directory CacheFilesThread writes to.
        if (!cacheDir.exists())
            if (!cacheDir.mkdirs())
                Log.w("onCreate", "Error creating cache directory");

        // Create temp file
        File temp_file = new File(cacheDir, "temporary_file" + ".webp");

        // Delete the cache upon application exit
        temp_file.deleteOnExit();

        return temp_file;
    }

    public static void deleteFile(String path, DialogInterface dialogInterface) {
        new File(path).delete();
    }

    @Override
    public void onItemClick(View view, int position) {
        // While anything is selected, a tap changes the selection instead of opening the share
        // menu.
        if (this.adapter.selectedItems.size() > 0)
            ((MainActivity) this.context).toggleSelection(position);
        else {
            // Create path string
            String path = this.folderPath + File.separator + this.adapter.fileNames.get(position);

            // Check that decoder was successful
            Bitmap image = BitmapFactory.decodeFile(path);
            // Stays null when decoding or writing the copy fails, which leads to the snackbar below.
            Uri uri = null;
            if (null != image) {
                // Convert bitmap to bytes
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 with the shared ImageSettings format, the same as multi-item
                // caching.
                image.compress(ImageSettings.format, 100, bytes);

                // Create temp file
                File temporaryFile = getCacheFile(this.context);

                // Get uri path access for specified file
                uri = FileProvider.getUriForFile(
                        this.context,
                        "com.dallano.stickerextractor2.provider",
                        temporaryFile);

                // Write bytes to file
                try {
                    temporaryFile.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(temporaryFile)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    uri = null;
                }
            }

            // A null uri means the sticker could not be decoded or copied, so show a message
            // instead of the menu.
            if (null == uri) {
                Snackbar.make(
                        ((Activity) this.context).findViewById(R.id.list),
                        this.context.getResources().getString(R.string.selectedNotImage), Snackbar.LENGTH_LONG)
                        .show();
            } else {
                // Create alert builder to choose an action
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

                // Set dialog options
                String[] shareOptions = {
                        this.context.getResources().getString(R.string.saveToDevice),
                        this.context.getResources().getString(R.string.shareButtonText)};

                // Set listeners for possible actions
                Uri imageUri = uri;
                // The lambda needs an effectively final copy of uri, because uri is reassigned
                // above.
                DialogInterface.OnClickListener listener = (dialog, which) ->
                        onShareChoice(path, imageUri, dialog, which);
                // Option order matters: onShareChoice treats index 0 as save and any other index
                // as share.
                builder.setItems(shareOptions,
                        listener);

                // Set dialog title
                builder.setTitle(this.context.getResources().getString(R.string.shareTitle));

                // Set action on dialog exit
                builder.setOnCancelListener((dialog) -> deleteFile(path, dialog));

                // Create and display dialog
                builder.create().show();
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Always consumes the long press and toggles selection, even with nothing selected.
        Log.i("onLongPress", this.adapter.fileNames.get(position));
        ((MainActivity) this.context).toggleSelection(position);

        return true;
    }

    public void onShareChoice(String path, Uri uri, DialogInterface dialogInterface, int options) {
        // Index 0 opens the system document creator with the default name image.webp; the activity
        // receives the result under request code 10. Other indexes share, but only while the
        // source file still exists. If showInterstitialAd returns false, the share happens at
        // once; otherwise ShareCompleteCallback does it later.
        if (options == 0) {
            // Launch a system activity for creating new files
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);

            // Categorize the intent as openable
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            // Determine the filter type
            intent.setType("image/*");

            // Set default file name
            intent.putExtra(Intent.EXTRA_TITLE, "image" + ".webp");

            ((Activity) this.context).startActivityForResult(intent, 10);
        } else {
            // Share the image to other apps
            if (new File(path).isFile())
                if (!((MainActivity) this.context)
                        .showInterstitialAd(new ShareCompleteCallback(this, uri)))
                    shareImage(uri);
        }
    }

    /**
     * Send the selected sticker to other app(s).
     *
     * @param uri Uri path to the sticker
     */
    public final void shareImage(Uri uri) {
        // A single image is sent as EXTRA_STREAM with a generic image type, shown through a
        // chooser titled shareTitle.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");

        this.context.startActivity(Intent.createChooser(intent,
                this.context.getResources().getString(R.string.shareTitle)));
    }
}
