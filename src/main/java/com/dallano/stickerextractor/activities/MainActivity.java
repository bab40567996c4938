/*
 * Shows extracted stickers in a three-column grid, loads them once storage read permission is
 * held, and lets the user sort them, filter them to favourites, select several and share them
 * through a chooser or save a cached file to a picked destination. Loading goes through
 * StickerFolder with a progress dialog; setupAdapter then builds a fresh StickerListAdapter and
 * reapplies the favourites filter and the saved scroll position. Favourites come from the
 * SelectionCache singleton, which is filled from shared preferences the first time onCreate finds
 * it empty. Interstitial ads are loaded in onCreate and shown before sharing or after a save, with
 * a listener that loads the next ad on close.
 */
package com.dallano.stickerextractor.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PopulateCallback;
import app.callback.ItemLongClickListener;
import app.callback.ItemSelectionListener;
import app.callback.LoadCallback;
import app.list.StickerListAdapter;
import app.task.StickerFolder;
import app.share.ShareHandler;
import app.share.menu.SelectionCache;
import app.share.menu.ShareActionCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.dallano.stickerextractor2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The main activity for the StickerExtractor app
 */
public class MainActivity extends AppCompatActivity
        implements PopulateCallback, ItemLongClickListener, ItemSelectionListener, LoadCallback {

    public StickerListAdapter adapter;
    /**
     * First visible grid position, written in onSaveInstanceState, read back in
     * onRestoreInstanceState and applied by setupAdapter after each reload.
     */
    public int scrollPosition = 0;
    public RecyclerView recyclerView;
    public ActionMode actionMode;
    /**
     * True while the list shows only favourites; toggled by the star menu item and honoured again
     * by setupAdapter on every reload.
     */
    public boolean favouritesOnly = false;
    /**
     * Three columns; kept as a field so onSaveInstanceState can ask it for the first visible
     * position.
     */
    public final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    /**
     * The activity fills all three listener roles of the selection callbacks.
     */
    public ShareActionCallback selectionCallbacks = new ShareActionCallback(this, this, this);
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore favourites selection
        SelectionCache selectionCache = SelectionCache.getInstance();
        Context applicationContext = getApplicationContext();
        // The cache is filled only while its preferences field is null, so a recreated activity
        // keeps the in-memory favourites set instead of rereading it; getStringSet falls back to
        // the current set when nothing is stored.
        if (selectionCache.preferences == null) {
            selectionCache.preferences = applicationContext.getSharedPreferences("favourites", Context.MODE_PRIVATE);
            selectionCache.selectedKeys = selectionCache.preferences.getStringSet("favourites", selectionCache.selectedKeys);
        }
        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd(this);
        // Initialize the Mobile Ads SDK once
        MobileAds.initialize(this);
        AdView adView = findViewById(R.id.adView);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ADMob_adInterstitialId));
        // Request an interstitial ad
        interstitialAd.loadAd(new AdRequest.Builder().build());
        adView.loadAd(new AdRequest.Builder().build());

        // Ask for a rating after the third launch and at least one day of use
        SharedPreferences ratingPreferences = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once "dontshowagain" is true (Rate or No), launches are no longer counted.
        if (!ratingPreferences.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = ratingPreferences.edit();
            // Each counted launch adds one, so the third launch stores 3 and meets the threshold
            // below.
            long launchCount = ratingPreferences.getLong("launch_count", 0L) + 1L;
            editor.putLong("launch_count", launchCount);
            long firstLaunch = ratingPreferences.getLong("date_firstlaunch", 0L);
            if (firstLaunch == 0L) {
                firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", firstLaunch);
            }
            // 86400000 ms is 24 hours; with a first launch at time T, a third launch at T plus 25
            // hours shows the dialog, while one at T plus 2 hours does not and is asked again on
            // later launches.
            if (launchCount >= 3L && System.currentTimeMillis() >= firstLaunch + 86400000L) {
                AlertDialog rateDialog = new AlertDialog.Builder(this).create();
                rateDialog.setTitle(getString(R.string.appRateButtonTitle, "StickerExtractor"));
                rateDialog.setMessage(getString(R.string.appRateText, "StickerExtractor"));
                rateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.appRateButtonRate, "StickerExtractor"),
                        (dialog, which) -> {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                            // Rate and No both store dontshowagain through the same editor, so the
                            // counters written above are saved again with it; Later only
                            // dismisses, and the dialog returns on the next launch.
                            editor.putBoolean("dontshowagain", true).apply();
                        });
                rateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.appRateButtonNo),
                        (dialog, which) -> editor.putBoolean("dontshowagain", true).apply());
                rateDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.appRateButtonLater),
                        (dialog, which) -> rateDialog.dismiss());
                rateDialog.show();
            }
            // Saves the new launch count and first-launch time whether or not the dialog was
            // shown.
            editor.apply();
        }

        recyclerView = findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The adapter may not exist yet when the menu is first built, so the default icon stays
        // until a sort changes it.
        if (adapter != null && !adapter.sortAscending) {
            MenuItem item = menu.findItem(R.id.sortItem);
            item.setIcon(R.drawable.ic_sort_descending);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Before stickers are loaded there is no list to sort or filter, so both items fall
        // through to the default handling.
        if (adapter == null) {
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.sortItem:
                // The list is sorted into the opposite order before the flag flips: ascending
                // becomes reverse order, then sortAscending turns false and the descending icon is
                // set.
                if (adapter.sortAscending) {
                    Collections.sort(adapter.fileNames, Collections.reverseOrder());
                } else {
                    Collections.sort(adapter.fileNames);
                }
                adapter.sortAscending ^= true;
                // Persists the new order in the adapter's preferences so it survives restarts.
                adapter.preferences.edit().putBoolean("list_order_preference", adapter.sortAscending).apply();
                adapter.notifyDataSetChanged();
                item.setIcon(!adapter.sortAscending
                        ? R.drawable.ic_sort_descending
                        : R.drawable.ic_sort_ascending);
                break;
            case R.id.startItem:
                if (favouritesOnly) {
                    // Show all stickers again in the current sort order
                    ArrayList<String> files = new ArrayList<>(adapter.initialNames);
                    adapter.fileNames = files;
                    if (adapter.sortAscending) {
                        Collections.sort(files);
                    } else {
                        Collections.sort(files, Collections.reverseOrder());
                    }
                    adapter.notifyDataSetChanged();
                    item.setIcon(R.drawable.ic_star_border);
                } else {
                    // Keep only the favourite stickers
                    SelectionCache selectionCache = SelectionCache.getInstance();
                    int index = 0;
                    // The index only advances when an entry is kept, since removing shifts the
                    // next entry into the same slot; for [a, b, c] with favourites {b}, a is
                    // removed at 0, b is kept at 0, and c is removed at 1, leaving [b].
                    while (index < adapter.fileNames.size()) {
                        String fileName = adapter.fileNames.get(index);
                        if (!selectionCache.selectedKeys.contains(fileName)) {
                            adapter.fileNames.remove(index);
                            continue;
                        }
                        index++;
                    }
                    adapter.notifyDataSetChanged();
                    item.setIcon(R.drawable.ic_star);
                }
                favouritesOnly = !favouritesOnly;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading starts here only if read permission is already granted; otherwise the request is
        // made and loading waits for onRequestPermissionsResult.
        boolean permissionsGranted = true;
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v("MainActivity", "Permission is granted");
        } else {
            Log.v("MainActivity", "Permission is revoked");
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            permissionsGranted = false;
        }
        if (permissionsGranted) {
            Log.v("MainActivity", "Permission is granted");
            loadStickers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Only request code 10 with RESULT_OK and a returned destination URI is handled; the ad is
        // shown without waiting, and the save goes ahead at once.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && returnIntent != null) {
            showInterstitialAd(null);
            try {
                // The destination comes from the returned intent's data URI; requireNonNull throws
                // if it is missing.
                OutputStream outputStream =
                        getContentResolver().openOutputStream(Objects.requireNonNull(returnIntent.getData()));
                try {
                    // The file to save is the share handler's cache file, read whole into memory
                    // with a single read call sized from its length.
                    File file = ShareHandler.getCacheFile(this);
                    FileProvider.getUriForFile(this.getApplicationContext(),
                            "com.dallano.stickerextractor2.provider", file);
                    FileInputStream fin = new FileInputStream(file);

                    // Create a byte array big enough for the file
                    byte[] byteArray = new byte[(int) file.length()];

                    // Fill the byte array
                    int res = fin.read(byteArray);
                    Log.i("onActivityResultSaved", "Read " + res + " from temp file");
                    fin.close();
                    if (outputStream != null) {
                        outputStream.write(byteArray);
                        Log.i("onActivityResultSaved", "File saved to device");
                        Snackbar.make(findViewById(R.id.list),
                                getString(R.string.fileSaved), Snackbar.LENGTH_LONG).show();
                        // Reloads the grid after a successful save.
                        loadStickers();
                    } else {
                        Log.w("onActivityResultSaved", "Error writing out file");
                    }
                    // The cache file is deleted after the save attempt whether or not the stream
                    // was available.
                    boolean fileDeleted = file.delete();
                    Log.i("onActivityResultSaved", fileDeleted ? "Cache file deleted" : "Cache file NOT deleted");
                } catch (Throwable throwable) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable exception) {
                            throwable.addSuppressed(exception);
                        }
                    }
                    throw throwable;
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading starts only when the first result is a grant; a denial leaves the grid empty
        // until the next onStart asks again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("MainActivity", "Permission: " + permissions[0] + "was " + grantResults[0]);
            loadStickers();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Read before super so the value is ready for setupAdapter when stickers load in onStart.
        scrollPosition = savedInstanceState.getInt("RecyclerViewScrollStatus", 0);
        Log.i("onRestoreInstanceState", "RecyclerView Item Position: " + scrollPosition);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        scrollPosition = layoutManager.findFirstVisibleItemPosition();
        outState.putInt("RecyclerViewScrollStatus", scrollPosition);
        Log.i("onSaveInstanceState", "RecyclerView Item Position: " + scrollPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fill the list of stickers
     */
    public final void loadStickers() {
        // The dialog is configured here but not shown; StickerFolder receives it together with
        // this activity as the populate and load callback.
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setIndeterminate(false);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(false);
        StickerFolder.startPopulate(this, loadingDialog, this);
    }

    public void setupAdapter(List<String> fileNames) {
        // Each reload builds a new adapter from the given names, so selections and the sort order
        // of the previous adapter are not carried over here.
        adapter = new StickerListAdapter(this, fileNames);
        // A reload keeps the favourites filter that the flag and the star show.
        if (favouritesOnly)
            adapter.fileNames.retainAll(SelectionCache.getInstance().selectedKeys);
        // Item clicks and shares are handled by a ShareHandler bound to this adapter.
        adapter.listener = new ShareHandler(this, adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Show the interstitial ad if one is loaded.
     *
     * @param adDismissListener Listener for the ad, or null to only load the next one
     * @return true if the ad was shown
     */
    public boolean showInterstitialAd(AdListener adDismissListener) {
        // Without a caller listener, a default one only loads the next ad when the current one
        // closes.
        if (adDismissListener == null) {
            adDismissListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    MainActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            };
        }
        interstitialAd.setAdListener(adDismissListener);
        // Returns false when no ad has finished loading, letting callers go on without waiting.
        if (interstitialAd != null) {
            boolean loaded = interstitialAd.isLoaded();
            if (loaded) {
                interstitialAd.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Toggle the selection state of an item.
     * <p>
     * The selection is started if it is not running yet. If the item was the last one in the
     * selection and is unselected, the selection is stopped.
     *
     * @param position Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {

        // The first toggle opens the contextual action mode; later toggles reuse it.
        if (actionMode == null) {
            actionMode = startSupportActionMode(selectionCallbacks);
        }
        synchronized (this) {
            // Selection is keyed by adapter position: a selected position is deleted and an
            // unselected one is stored as true.
            if (adapter.selectedItems.get(position, false)) {
                adapter.selectedItems.delete(position);
            } else {
                adapter.selectedItems.put(position, true);
            }
            // Redraws only the toggled item.
            adapter.notifyItemRangeChanged(position, 1);
            int count = adapter.selectedItems.size();

            // Removing the last selected item ends the action mode; otherwise the title shows the
            // selected count, for example "2" after two toggles on different items.
            if (count == 0) {
                actionMode.finish();
            } else {
                actionMode.setTitle(String.valueOf(count));
                actionMode.invalidate();
            }
        }
    }

    /**
     * Show a share dialog for the stickers, after the interstitial ad if one is loaded.
     *
     * @param uris The ArrayList of stickers to be shared
     */
    public void shareImages(final ArrayList<Uri> uris) {
        // If an ad is shown, sharing waits for it to close and then starts; if none is loaded, the
        // chooser opens at once.
        if (!showInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                MainActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
                MainActivity.this.startShareIntent(uris);
            }
        })) {
            startShareIntent(uris);
        }
    }

    /**
     * Sends all URIs in one ACTION_SEND_MULTIPLE intent with a generic image type; the chooser
     * title is plural only when more than one URI is shared, so a single sticker uses the singular
     * title.
     */
    public final void startShareIntent(ArrayList<Uri> uris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(shareIntent, uris.size() > 1
                ? getResources().getString(R.string.shareTitlePlural)
                : getResources().getString(R.string.shareTitle)));
    }
}
