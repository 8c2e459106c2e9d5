/*
 * Runs the app headless under Robolectric. It grants the permissions and sets up the splash
 * activity, then moves the main looper's clock forward so the splash's delayed hand-off fires. It
 * then builds the activity named by the Intent the splash started, because Robolectric only
 * records that Intent. Last, it walks that activity's view tree.
 */
package com.valmeren.magnifier;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.magnifier.ui.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not part of the test suite: starts the app as the launcher does
 * (App, then SplashScreenActivity, with the permissions granted), waits out the splash and prints
 * the screen it lands on and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Skips two seconds of main-looper time so that work the splash posted with up to that
        // delay runs; if the splash waits longer, nothing has started yet and next is null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Nothing is created for this Intent, so it is passed to buildActivity below; that way the
        // new screen gets its extras as the launcher would give them.
        Intent next = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // Runs what the new screen posted while it was set up, so the printed tree includes it.
        ShadowLooper.idleMainLooper();
        System.out.println("Landed on " + screen.getSimpleName() + ", which shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first walk that drops a hidden or gone view together with its whole subtree. A view is
     * printed only when it has an id name, text, a checked state or a row count. Bare layouts
     * print nothing, but their children still appear, indented one level deeper.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder details = new StringBuilder();
        // Views without an id hold View.NO_ID, which is -1, so only assigned ids are looked up.
        if (view.getId() > 0) {
            details.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            details.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) {
            details.append(((Checkable) view).isChecked() ? " (on)" : " (off)");
        }
        if (view instanceof RecyclerView) {
            details.append(" with ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" rows");
        }
        if (details.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + details);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
