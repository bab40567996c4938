/*
 * Tests three kept states. The sort item reverses the list and its icon, and that order survives a
 * new start. The rate dialog stays hidden for the first three starts. It appears on the next start
 * once the stored first-launch time is a day old, and positive opens the store and stops it for
 * good. A scroll position survives recreation.
 */
package com.dallano.stickerextractor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;

import com.dallano.stickerextractor2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Jobs 3, 11 and 13: sorting, the rate prompt and the kept scroll position. */
public class SortRateAndScrollTest extends ActivityTestBase {

    @Test
    public void sortReversesTheOrderAndTheNextStartKeepsIt() throws Exception {
        sticker("a.png");
        sticker("b.png");
        sticker("c.png");
        start();
        Menu menu = optionsMenu();
        // A new install starts ascending, with the ascending icon.
        assertEquals(R.drawable.ic_sort_ascending, shadowOf(menu.findItem(R.id.sortItem).getIcon()).getCreatedFromResId());

        activity.onOptionsItemSelected(menu.findItem(R.id.sortItem));
        // One selection gives the descending order, and this menu's item switches to the
        // descending icon.
        assertEquals(Arrays.asList("c.png", "b.png", "a.png"), activity.adapter.fileNames);
        assertEquals(R.drawable.ic_sort_descending, shadowOf(menu.findItem(R.id.sortItem).getIcon()).getCreatedFromResId());

        // A new activity reads the stored order, so the list stays reversed.
        start();
        assertEquals(Arrays.asList("c.png", "b.png", "a.png"), activity.adapter.fileNames);
        assertEquals(R.drawable.ic_sort_descending,
                shadowOf(optionsMenu().findItem(R.id.sortItem).getIcon()).getCreatedFromResId());
    }

    /**
     * Gives the first AlertDialog still showing, or null when none is.
     */
    private AlertDialog rateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void rateDialogShowsFromTheThirdStartADayAfterTheFirstUntilRateIsPressed() throws Exception {
        sticker("a.png");
        // Three launches, each destroyed in turn; none shows the dialog, since less than a day has
        // passed.
        for (int launch = 1; launch <= 3; launch++) {
            start();
            assertNull(rateDialog());
            controller.pause().stop().destroy();
        }
        // A day passes: the first launch moves a day back.
        SharedPreferences rater = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // 86400000 ms is 24 × 60 × 60 × 1000, one day, so the stored first launch becomes a day
        // older than it was.
        rater.edit().putLong("date_firstlaunch", rater.getLong("date_firstlaunch", 0) - 86400000L).commit();
        start();
        AlertDialog dialog = rateDialog();
        assertTrue(text(dialog, androidx.appcompat.R.id.alertTitle).contains("StickerExtractor"));
        assertTrue(text(dialog, android.R.id.message).contains("StickerExtractor"));

        // Positive opens the store page and stores dontshowagain, so the dialog never returns.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dallano.stickerextractor2", store.getDataString());
        assertTrue(rater.getBoolean("dontshowagain", false));

        controller.pause().stop().destroy();
        start();
        assertNull(rateDialog());
    }

    @Test
    public void scrollPositionIsKeptAcrossAConfigurationChange() throws Exception {
        // The names 10.png to 49.png give 40 rows; with two digits each, the string order matches
        // the numeric order.
        for (int i = 10; i < 50; i++) {
            sticker(i + ".png");
        }
        start();
        // Puts row 15 at the top with no offset; idle lays it out before recreation.
        activity.layoutManager.scrollToPositionWithOffset(15, 0);
        idle();

        // recreate destroys the activity and builds a new one from the saved state; its list loads
        // again off the main thread before the position is checked.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> activity.adapter != null);
        assertEquals(15, activity.layoutManager.findFirstVisibleItemPosition());
    }
}
