/*
 * Tests what a tap on a row offers. A valid image opens an AlertDialog with save and share
 * entries, while a file that isn't an image gives a snackbar instead. Cancelling the dialog
 * removes the sticker file. Save starts a document request and, once given a URI, copies the
 * cached WebP into it. Share sends the WebP through FileProvider at once and again when the
 * interstitial ad closes. The tap and choose helpers drive the dialog.
 */
package com.dallano.stickerextractor.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dallano.stickerextractor2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import app.list.StickerListAdapter;
import app.share.ShareHandler;

/** Jobs 6, 7, 8 and 14: a tap offers to save or share the sticker. */
public class ShareTest extends ActivityTestBase {

    private AlertDialog tap(int position) {
        holder(position).itemView.performClick();
        idle();
        // The latest dialog is the one this tap opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(AlertDialog dialog, int option) {
        ListView options = dialog.getListView();
        // getChildAt needs the list already laid out, which the idle in tap provides; position and
        // id are passed as the same index.
        options.performItemClick(options.getChildAt(option), option, option);
        idle();
    }

    @Test
    public void tapOffersSaveAndShareAndCancelRunsDeleteFile() throws Exception {
        File file = sticker("a.png");
        start();
        AlertDialog dialog = tap(0);

        assertEquals(activity.getString(R.string.shareTitle), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(activity.getString(R.string.saveToDevice), dialog.getListView().getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.shareButtonText), dialog.getListView().getAdapter().getItem(1));

        // Cancelling, not choosing an entry, is what makes the activity delete the sticker file.
        dialog.cancel();
        idle();
        assertFalse(file.exists());
    }

    @Test
    public void tapOnAFileThatIsNotAnImageShowsASnackbar() throws Exception {
        notImage("note.txt");
        start();
        holder(0).itemView.performClick();
        idle();
        assertEquals(activity.getString(R.string.selectedNotImage), snackbarText());
    }

    @Test
    public void saveCopiesTheCachedStickerIntoTheChosenDocument() throws Exception {
        sticker("a.png");
        start();
        choose(tap(0), 0);
        // The request is kept so that receiveResult below can route the result back to the
        // activity with its intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals(10, request.requestCode);

        // The cache file is read before the result arrives, since it is the source the save
        // copies.
        byte[] cached = Files.readAllBytes(ShareHandler.getCacheFile(activity).toPath());
        File document = new File(activity.getFilesDir(), "image.webp");
        Uri uri = Uri.fromFile(document);
        // registerOutputStream makes openOutputStream on this URI return a stream into the local
        // file, which the asserts then read back.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, new FileOutputStream(document));
        StickerListAdapter before = activity.adapter;
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The activity replaces its adapter after saving, so a changed reference marks the end of
        // the save.
        waitFor(() -> activity.adapter != before);

        assertArrayEquals(cached, Files.readAllBytes(document.toPath()));
        assertEquals(activity.getString(R.string.fileSaved), snackbarText());
    }

    @Test
    public void shareSendsTheReencodedStickerAtOnceAndAgainWhenTheAdCloses() throws Exception {
        sticker("a.png");
        start();
        choose(tap(0), 1);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI from this authority is readable through the content resolver below.
        assertEquals("com.dallano.stickerextractor2.provider", uri.getAuthority());
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(in, null, options));
        }
        // The MIME type shows the shared bytes are WebP, not the original PNG.
        assertEquals("image/webp", options.outMimeType);

        // Calling the listener directly acts as the ad closing; the share then repeats with the
        // same URI.
        activity.interstitialAd.getAdListener().onAdClosed();
        Intent again = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, again.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
