/*
 * Runs the app from outside, with no tests of its own. It copies the files named by the stickers
 * property into the sticker folder and grants storage access. It then resolves the launcher
 * activity from the package manager and builds it. The main looper is polled until the list has an
 * adapter or an AppCompat alert shows. After that it prints the title, the action bar items found
 * by walking the view tree, each laid-out row with its liked state, and every dialog still
 * showing.
 */
package com.dallano.stickerextractor.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.dallano.stickerextractor2.R;
import com.like.LikeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.task.StickerFolder;

/**
 * Starts the app in Robolectric from the manifest's launcher intent, over the sticker files of the
 * folder named by -Dstickers, and prints what the screen shows. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String source = System.getProperty("stickers");
        // With no property, or a path listFiles can't read, nothing is copied and the app starts
        // over whatever the folder holds; a missing folder leads to its exit dialog.
        File[] files = source == null ? null : new File(source).listFiles();
        if (files != null) {
            File folder = new File(StickerFolder.stickerFolder);
            folder.mkdirs();
            for (File file : files) {
                // Files.copy with no options throws if a file of that name already exists in the
                // sticker folder.
                Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
            }
        }
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The activity class comes from the launch intent's component, so whichever activity the
        // manifest marks as launcher is the one started.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // At most 2000 rounds of 10 ms looper time plus a 5 ms sleep: 20 s of looper time and at
        // least 10 s of real time. It stops early on an adapter or a showing alert, and unlike
        // waitFor it never fails on timeout.
        for (int i = 0; i < 2000 && list.getAdapter() == null && alertShown() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // One more second of looper time lets layout and dialog showing finish before anything is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        printMenu(activity.getWindow().getDecorView());
        if (list.getAdapter() != null) {
            // getItemCount counts every sticker, while the children below are only the rows laid
            // out on screen.
            System.out.println("Stickers: " + list.getAdapter().getItemCount() + ", on screen:");
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                // Each row is expected to hold a LikeButton with this id; another view type there
                // would throw ClassCastException.
                boolean liked = ((LikeButton) item.findViewById(R.id.like_button)).isLiked();
                System.out.println("  " + ((TextView) item.findViewById(R.id.file_name)).getText()
                        + (liked ? "  (liked)" : ""));
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dialogs that were since dismissed, so only those still showing
            // are printed.
            if (dialog.isShowing()) {
                System.out.println("Dialog: " + text(dialog, androidx.appcompat.R.id.alertTitle)
                        + ": " + text(dialog, android.R.id.message));
            }
        }
    }

    private static Dialog alertShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing() ? dialog : null;
    }

    private static CharSequence text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Gives an empty text when the dialog lacks the view, for example an alert with no title.
        return view == null ? "" : view.getText();
    }

    private static void printMenu(View view) {
        // Only action bar items shown as views are ActionMenuItemViews; items in the overflow are
        // not in this tree and are not printed.
        if (view instanceof ActionMenuItemView) {
            System.out.println("Menu item: " + ((ActionMenuItemView) view).getItemData().getTitle());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printMenu(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
