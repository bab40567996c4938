/*
 * Each test runs its setup through here. setUpFolderAndPermission resets the selection singleton,
 * empties and recreates the sticker folder, grants storage access and clears FileProvider's root
 * cache. The test then writes files with sticker or notImage and calls start. Its waitFor loop
 * alternates advancing the main looper with short real sleeps until the list adapter exists. The
 * other helpers read the resulting view holders, options menu, dialog texts, snackbar and started
 * intents.
 */
package com.dallano.stickerextractor.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.list.StickerListAdapter;
import app.share.menu.SelectionCache;
import app.task.StickerFolder;

/**
 * Starts MainActivity as Android does, over a sticker folder that each test fills, with the storage
 * permission held, and waits for the threads that post to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {
    /**
     * The app's own sticker path, so files written here are what MainActivity lists; each test's
     * state lives on disk and setUp wipes it.
     */
    protected final File folder = new File(StickerFolder.stickerFolder);
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void setUpFolderAndPermission() {
        // The singleton outlives an activity, as in one process: each test starts a new one.
        SelectionCache.getInstance().preferences = null;
        // A fresh empty set, so likes made in an earlier test don't show as liked in this one.
        SelectionCache.getInstance().selectedKeys = new HashSet<>();
        // Deleting then recreating leaves an empty folder; a test that needs the folder missing
        // deletes it again after this.
        delete(folder);
        folder.mkdirs();
        // Granted before start so the activity loads at once; a test that checks the permission
        // request denies it afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it found, and each test has its own cache folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory; listFiles gives
     * null for a plain or missing file, which ends the recursion, and failed deletes are ignored.
     */
    protected static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Writes a small PNG into the sticker folder. */
    protected File sticker(String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 bitmap compressed to PNG gives a file that BitmapFactory can decode, unlike
            // the bytes notImage writes.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected File notImage(String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes());
        }
        return file;
    }

    /** Builds the activity anew and waits for its list. */
    protected void start() {
        // setup() runs create, start and resume, but the list loads off the main thread, so the
        // adapter may still be null here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.adapter != null);
    }

    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 seconds of real time, measured with nanoTime.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            // Advancing the paused main looper by 10 ms runs what background threads posted; the 5
            // ms sleep gives those threads real time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException exception) {
                throw new AssertionError(exception);
            }
        }
        // A last idle lets the layout pass after the condition run, so view holders exist when the
        // test reads them.
        idle();
    }

    /** Runs what the main looper has, views' layout passes among it. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected StickerListAdapter.StickerViewHolder holder(int position) {
        // Gives null for a position that the list has not laid out.
        return (StickerListAdapter.StickerViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The options menu as the activity fills it. */
    protected Menu optionsMenu() {
        // Each call builds a new menu, so its items show what onCreateOptionsMenu sets from the
        // activity's current state.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected String snackbarText() {
        View view = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is showing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Waits for the next activity that the app starts. */
    protected Intent nextStarted() {
        // peek leaves the intent in place; get then removes it, so the next call waits for a later
        // start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
