/*
 * Tests selection mode. A long press starts an action mode titled with the selected count and
 * darkens the status bar. Taps add or remove rows, and removing the last one ends the mode and
 * restores the colour. The share action sends a chooser with one re-encoded WebP for each selected
 * image, leaving out files that aren't images.
 */
package com.dallano.stickerextractor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.dallano.stickerextractor2.R;

import org.junit.Test;

import java.util.ArrayList;

/** Jobs 9 and 10: a long press selects stickers, and the action mode shares them. */
public class SelectionTest extends ActivityTestBase {

    private int statusBarColor() {
        return activity.getWindow().getStatusBarColor();
    }

    @Test
    public void longPressStartsASelectionThatTapsChangeAndTheLastUnselectEnds() throws Exception {
        sticker("a.png");
        sticker("b.png");
        start();

        // The long press selects row 0, so the count starts at 1.
        holder(0).itemView.performLongClick();
        assertEquals("1", activity.actionMode.getTitle());
        assertEquals(activity.getColor(R.color.dark_gray), statusBarColor());
        holder(1).itemView.performClick();
        assertEquals("2", activity.actionMode.getTitle());
        // Idle lets the rebound row draw its selected background before the colour is read.
        idle();
        assertEquals(activity.getColor(R.color.light_gray), ((ColorDrawable) holder(1).itemView.getBackground()).getColor());

        holder(1).itemView.performClick();
        assertEquals("1", activity.actionMode.getTitle());
        holder(0).itemView.performClick();
        // Unselecting the last row ends the mode, and the activity drops its reference.
        assertNull(activity.actionMode);
        assertEquals(0, activity.adapter.selectedItems.size());
        assertEquals(activity.getColor(R.color.colorPrimaryDark), statusBarColor());
    }

    @Test
    public void shareItemSendsEachSelectedImageReencoded() throws Exception {
        sticker("a.png");
        sticker("b.png");
        notImage("c.txt");
        start();
        holder(0).itemView.performLongClick();
        holder(1).itemView.performClick();
        // c.txt joins the selection, but the two URIs asserted below show it is left out of the
        // share.
        holder(2).itemView.performClick();

        activity.selectionCallbacks.onActionItemClicked(activity.actionMode,
                activity.actionMode.getMenu().findItem(R.id.shareItem));
        Intent chooser = nextStarted();

        assertEquals(activity.getString(R.string.shareTitlePlural), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The shared name is the sticker's name plus "_temporary_file.webp", and the first
        // selected row comes first.
        assertEquals("a.png_temporary_file.webp", uris.get(0).getLastPathSegment());
    }
}
