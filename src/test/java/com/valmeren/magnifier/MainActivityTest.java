/*
 * Robolectric tests of the main screen and of what it opens. Pictures are written as small PNGs
 * into the app's pictures folder with chosen modification times, so that ordering can be checked.
 * The gallery is read only after the main looper idles, because it fills in on resume. The tests
 * cover filtering and order, the hand-off to PhotoViewActivity, deletion there, and
 * UpdateAppDialog both as an update prompt and as an ad, all configured through the shared
 * ConfigID.CONFIG_ID.
 */
package com.valmeren.magnifier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmeren.magnifier.ads.ConfigID;
import com.valmeren.magnifier.models.Gallery;
import com.valmeren.magnifier.ui.activities.MainActivity;
import com.valmeren.magnifier.ui.activities.PhotoViewActivity;
import com.valmeren.magnifier.ui.dialogs.UpdateAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The dialog is expected to open this as a market: uri, and to fall back to the web address
     * when nothing handles that uri.
     */
    private static final String PLAY_LINK = "https://play.google.com/store/apps/details?id=com.example.zoom";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a real 4x4 PNG; the time is in milliseconds, so 1000_000 is 1000 s after the epoch
     * and sets the gallery order.
     */
    private File picture(String name, long modified) throws IOException {
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private RecyclerView gallery(ActivityController<MainActivity> main) {
        // Runs pending main-thread work so the adapter's new list reaches the RecyclerView layout.
        shadowOf(getMainLooper()).idle();
        return main.get().findViewById(R.id.rvGallery);
    }

    /** Taps the second row and returns the photo view that it starts. */
    private Intent tapSecondRow(RecyclerView rvGallery) {
        rvGallery.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsPicturesNewestFirstAndOpensTheTappedOne() throws IOException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The folder is still empty at the first resume.
        assertEquals(0, gallery(main).getAdapter().getItemCount());

        picture("oldest.png", 1000_000);
        File middle = picture("middle.JPG", 2000_000);
        picture("newest.jpeg", 3000_000);
        // The .txt file is the newest but must be filtered out, which leaves three rows.
        picture("notes.txt", 4000_000);
        // Pausing and resuming re-reads the folder, the only point at which the list refreshes.
        main.pause().resume();
        RecyclerView rvGallery = gallery(main);
        assertEquals(3, rvGallery.getChildCount());
        // Each row is expected to be a sixth of the screen height.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 6, rvGallery.getChildAt(0).getHeight());

        Intent intent = tapSecondRow(rvGallery);
        // Row 1 is middle.JPG: by time the order is newest, middle, oldest, and the upper-case
        // extension still matches.
        assertEquals(1, intent.getIntExtra(PhotoViewActivity.EXTRA_POSITION, -1));
        ArrayList<Gallery> list = (ArrayList<Gallery>) intent.getSerializableExtra(PhotoViewActivity.EXTRA_GALLERY);
        assertEquals(middle.getPath(), list.get(1).getPath());
    }

    @Test
    public void photoViewDeletesTheShownPicture() throws IOException {
        // The pictures exist before the main screen starts, so the first resume already lists
        // them.
        File oldest = picture("oldest.png", 1000_000);
        File middle = picture("middle.png", 2000_000);
        picture("newest.png", 3000_000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PhotoViewActivity> photoView = Robolectric.buildActivity(PhotoViewActivity.class,
                tapSecondRow(gallery(main))).setup();
        // Paused so that the later resume re-reads the folder after the deletions.
        main.pause();
        ViewPager vpPhoto = photoView.get().findViewById(R.id.vpPhoto);
        assertEquals(1, vpPhoto.getCurrentItem());

        photoView.get().findViewById(R.id.btnDelete).performClick();
        assertFalse(middle.exists());
        assertEquals(2, vpPhoto.getAdapter().getCount());
        // Deleting index 1 of three moves oldest to index 1, so the pager stays on 1 and the next
        // Delete removes oldest.
        assertEquals(1, vpPhoto.getCurrentItem());
        photoView.get().findViewById(R.id.btnDelete).performClick();
        assertFalse(oldest.exists());
        photoView.get().findViewById(R.id.btnDelete).performClick();
        // The third Delete empties the list, so the photo view finishes.
        assertTrue(photoView.get().isFinishing());

        main.resume();
        assertEquals(0, gallery(main).getAdapter().getItemCount());
    }

    @Test
    public void showsTheUpdateDialogWhenUpdateModeIsSet() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The default update mode shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ConfigID.CONFIG_ID.setUpdateMode("1");
        ConfigID.CONFIG_ID.setUpdateTitle("Version 2");
        ConfigID.CONFIG_ID.setUpdateMessage("Sharper zoom");
        ConfigID.CONFIG_ID.setUpdateLink(PLAY_LINK);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateAppDialog && dialog.isShowing());
        assertEquals("Version 2", ((TextView) dialog.findViewById(R.id.tvTitleUpdate)).getText().toString());
        assertEquals("Sharper zoom", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The time is expected as two-digit hours and minutes followed by one word.
        assertTrue(((TextView) dialog.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d \\S+"));
        // tv_ads stays hidden for a plain update prompt.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_ads).getVisibility());

        dialog.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example.zoom", shadowOf(app).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adContentShowsByFrequencyAndOpensItsLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigID.CONFIG_ID.setUpdateIsAd("1");
        ConfigID.CONFIG_ID.setTargetId("com.example.zoom");
        // With the ad flag on and the target package not installed, frequencies "100" and "" show
        // the dialog and "0" does not.
        assertTrue(showDialog(main, "100"));
        assertFalse(showDialog(main, "0"));
        assertTrue(showDialog(main, ""));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ads).getVisibility());
        ConfigID.CONFIG_ID.setUpdateLink("https://example.com/zoom");
        dialog.findViewById(R.id.btnInstall).performClick();
        assertEquals("https://example.com/zoom", shadowOf(app).getNextStartedActivity().getDataString());
        // With no store app, a Play link opens the web page.
        ConfigID.CONFIG_ID.setUpdateLink(PLAY_LINK);
        // checkActivities(true) makes a start fail unless something resolves it; only the web view
        // intent is registered, so the market uri cannot open.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_LINK)), new ResolveInfo());
        dialog.findViewById(R.id.btnInstall).performClick();
        assertEquals(PLAY_LINK, shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo target = new PackageInfo();
        target.packageName = "com.example.zoom";
        shadowOf(app.getPackageManager()).installPackage(target);
        // Once the target package is installed, the ad dialog stays hidden even at frequency
        // "100".
        assertFalse(showDialog(main, "100"));
    }

    /**
     * Sets the frequency, shows a fresh dialog and returns whether it actually appeared.
     */
    private static boolean showDialog(MainActivity main, String adsFrequency) {
        ConfigID.CONFIG_ID.setAdsFrequency(adsFrequency);
        UpdateAppDialog dialog = new UpdateAppDialog(main);
        dialog.showDialog();
        return dialog.isShowing();
    }
}
