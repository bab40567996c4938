/*
 * Tests the like button on list rows. A click records the file name in SelectionCache and in the
 * "favourites" preferences. A restart with a cleared cache must restore the liked state from those
 * preferences. The star menu item switches the adapter between the liked names and all files.
 */
package com.dallano.stickerextractor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MenuItem;

import com.dallano.stickerextractor2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.share.menu.SelectionCache;

/** Jobs 4 and 5: liking a sticker keeps it as a favourite, and the star shows only those. */
public class FavouritesTest extends ActivityTestBase {

    @Test
    public void likedStickerIsSavedAndLikedAfterARestart() throws Exception {
        sticker("a.png");
        sticker("b.png");
        start();

        // In the default ascending order, position 1 holds b.png.
        holder(1).likeButton.performClick();
        assertEquals(Collections.singleton("b.png"), SelectionCache.getInstance().selectedKeys);

        // A new process reads the favourites from disk.
        controller.pause().stop().destroy();
        SelectionCache.getInstance().preferences = null;
        SelectionCache.getInstance().selectedKeys = new HashSet<>();
        start();
        assertFalse(holder(0).likeButton.isLiked());
        // Only b.png was liked, so only the second row comes back liked after the restart.
        assertTrue(holder(1).likeButton.isLiked());

        holder(1).likeButton.performClick();
        // Unliking the last favourite stores an empty set rather than removing the key; a missing
        // key would give null here and fail.
        assertEquals(Collections.emptySet(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("favourites", Context.MODE_PRIVATE).getStringSet("favourites", null));
    }

    @Test
    public void starFiltersToFavouritesAndBack() throws Exception {
        for (String name : Arrays.asList("a.png", "b.png", "c.png", "d.png")) {
            sticker(name);
        }
        start();
        holder(0).likeButton.performClick();
        holder(3).likeButton.performClick();
        // Selecting this item changes the icon of this same MenuItem, which the asserts below
        // read.
        MenuItem star = optionsMenu().findItem(R.id.startItem);

        activity.onOptionsItemSelected(star);
        // The filter keeps list order: liked a.png and d.png, with b and c left out.
        assertEquals(Arrays.asList("a.png", "d.png"), activity.adapter.fileNames);
        assertEquals(R.drawable.ic_star, shadowOf(star.getIcon()).getCreatedFromResId());

        // A second selection restores all four names and the outline star.
        activity.onOptionsItemSelected(star);
        assertEquals(Arrays.asList("a.png", "b.png", "c.png", "d.png"), activity.adapter.fileNames);
        assertEquals(R.drawable.ic_star_border, shadowOf(star.getIcon()).getCreatedFromResId());
    }
}
