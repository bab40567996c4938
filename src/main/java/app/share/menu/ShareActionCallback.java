package app.share.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import a.b.o.a_2;

import app.callback.ItemLongClickListener;
import app.callback.ItemSelectionListener;
import app.list.StickerListAdapter;
import app.task.CacheFilesThread;

import com.dallano.stickerextractor.activities.MainActivity;
import com.dallano.stickerextractor2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both host and activityRef must be MainActivity instances: b casts host and c casts activityRef,
 * and either cast throws ClassCastException otherwise.
 */
public class ShareActionCallback implements a_2.a_3 {

    public ItemLongClickListener host;
    public Activity activity;
    public ItemSelectionListener activityRef;

    public ShareActionCallback(ItemLongClickListener host, Activity activity, ItemSelectionListener activityRef) {
        this.host = host;
        this.activity = activity;
        this.activityRef = activityRef;
    }


    @Override
    public boolean a(a_2 actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean d(a_2 actionMode, Menu menu) {

        MenuInflater inflater = actionMode.f();
        inflater.inflate(R.menu.menu, menu);
        ImageSettings.setStatusBarColor(this.activity, R.color.dark_gray);
        return true;
    }

    @Override
    public void b(a_2 actionMode) {
        final MainActivity activity = (MainActivity) this.host;
        final StickerListAdapter adapter = activity.adapter;
        // Clears the selection and the activity's actionMode reference, then swaps the dark_gray
        // status bar set in d back to colorPrimaryDark.
        adapter.selectedItems.clear();
        adapter.a_5.b();
        activity.actionMode = null;
        ImageSettings.setStatusBarColor(this.activity, R.color.colorPrimaryDark);
    }

    @Override
    public boolean c(a_2 actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.shareItem:
                final MainActivity activity = (MainActivity) this.activityRef;
                // The dialog is configured but never shown here; CacheFilesThread receives it, and
                // setCancelable(false) keeps the back key from dismissing it.
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(activity.getString(R.string.sharing));
                progressDialog.setCancelable(false);

                final StickerListAdapter adapter = activity.adapter;
                // Collect the entries at the selected positions
                final List<String> selectedFileNames = new ArrayList<>(adapter.selectedItems.size());
                // Keys of selectedItems are positions in adapter.items. An empty selection still
                // starts the thread, with an empty list.
                for (int i = 0; i < adapter.selectedItems.size(); i++) {
                    selectedFileNames.add(adapter.items.get(adapter.selectedItems.keyAt(i)));
                }
                final List<String> toShare = new ArrayList<>(selectedFileNames);

                final CacheFilesThread t = new CacheFilesThread(toShare, activity, progressDialog, activity);

                // The file names were copied out above, so b clearing selectedItems later cannot
                // change what the thread receives.
                t.start();
                actionMode.c();
                return true;
            default:
                return false;
        }
    }
}
