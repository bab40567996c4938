package app.share.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import app.callback.ItemLongClickListener;
import app.callback.ItemSelectionListener;
import app.list.StickerListAdapter;
import app.task.CacheFilesThread;

import com.dallano.stickerextractor.activities.MainActivity;
import com.dallano.stickerextractor2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both host and activityRef must be MainActivity instances: onDestroyActionMode casts host and
 * onActionItemClicked casts activityRef, and either cast throws ClassCastException otherwise.
 */
public class ShareActionCallback implements ActionMode.Callback {

    public ItemLongClickListener host;
    public Activity activity;
    public ItemSelectionListener activityRef;

    public ShareActionCallback(ItemLongClickListener host, Activity activity, ItemSelectionListener activityRef) {
        this.host = host;
        this.activity = activity;
        this.activityRef = activityRef;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        ImageSettings.setStatusBarColor(this.activity, R.color.dark_gray);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        final MainActivity activity = (MainActivity) this.host;
        final StickerListAdapter adapter = activity.adapter;
        // Clears the selection and the activity's actionMode reference, then swaps the dark_gray
        // status bar set in onCreateActionMode back to colorPrimaryDark.
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
        activity.actionMode = null;
        ImageSettings.setStatusBarColor(this.activity, R.color.colorPrimaryDark);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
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
                // Keys of selectedItems are positions in adapter.fileNames. An empty selection still
                // starts the thread, with an empty list.
                for (int i = 0; i < adapter.selectedItems.size(); i++) {
                    selectedFileNames.add(adapter.fileNames.get(adapter.selectedItems.keyAt(i)));
                }

                final CacheFilesThread thread = new CacheFilesThread(selectedFileNames, activity, progressDialog, activity);

                // The file names were copied out above, so onDestroyActionMode clearing selectedItems
                // later cannot change what the thread receives.
                thread.start();
                actionMode.finish();
                return true;
            default:
                return false;
        }
    }
}
