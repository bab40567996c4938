/*
 * Tests the first screen. With the permission held, the sticker folder's visible files are listed
 * in the stored order. Without it, the activity requests it and loads only after the grant. A
 * missing folder shows a dialog that back can't close and whose button finishes the activity.
 */
package com.dallano.stickerextractor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.dallano.stickerextractor2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** Jobs 1 and 2: the start lists the sticker folder, or says why it can't. */
public class StartTest extends ActivityTestBase {

    @Test
    public void listsStickerFilesInTheSavedOrder() throws Exception {
        sticker("a.png");
        sticker("c.png");
        sticker("b.png");
        // A hidden file and a subfolder are present only so the assert can show both are left out.
        sticker(".hidden.png");
        new File(folder, "folder").mkdir();
        // False in this preference gives the descending order, c.png, b.png, a.png.
        RuntimeEnvironment.getApplication().getSharedPreferences("list_order_preference", Context.MODE_PRIVATE)
                .edit().putBoolean("list_order_preference", false).commit();

        start();

        assertEquals(Arrays.asList("c.png", "b.png", "a.png"), activity.adapter.fileNames);
        assertEquals("c.png", holder(0).fileNameView.getText().toString());
        assertFalse(holder(0).likeButton.isLiked());
    }

    @Test
    public void asksForThePermissionAndLoadsOnceGranted() throws Exception {
        sticker("a.png");
        // Denied before the activity is built, so it requests the permission instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();

        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing loads while the permission is missing.
        assertNull(activity.adapter);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The callback is called directly, as the system would after a grant; the list then loads
        // off the main thread.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> activity.adapter != null);
        assertEquals(Arrays.asList("a.png"), activity.adapter.fileNames);
    }

    @Test
    public void missingFolderShowsAnExitDialog() {
        // setUp created the folder, so it is removed again here.
        delete(folder);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.missingFolderTitle), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(activity.getString(R.string.missingFolderMessage), text(dialog, android.R.id.message));
        // Back leaves the dialog showing, so it can't be dismissed that way.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
