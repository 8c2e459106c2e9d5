/*
 * Robolectric tests of the quick-access path: App starting the service from the saved preference,
 * the main-screen switch that turns it on and off, the service's notification and floating button,
 * and the permission dialog shown when overlays are not allowed. The service is built by hand from
 * the intent App started, so the test drives its onCreate and onDestroy.
 */
package com.valmeren.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import com.valmeren.magnifier.custom_quick_access.QuickAccessPref;
import com.valmeren.magnifier.custom_quick_access.services.QuickAccessServices;
import com.valmeren.magnifier.ui.activities.MainActivity;
import com.valmeren.magnifier.ui.dialogs.GivePermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class QuickAccessTest {

    /**
     * The test application is the app's own App class, so it can be cast and its onCreate run
     * again.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private static void assertService(Intent intent) {
        assertEquals(QuickAccessServices.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void appStartsQuickAccessOnlyWhenItsPreferenceIsOn() {
        assertSame(app, App.getApp());
        // Starting the app is expected to log a Flurry start.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.startsWith("start")));
        // The preference is off by default, so no service is started.
        assertNull(shadowOf(app).getNextStartedService());

        QuickAccessPref.setOn(true);
        // Runs App start-up again, this time with the preference on.
        app.onCreate();
        assertService(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchRunsTheFloatingButton() {
        // The permission is granted up front, so the switch skips the dialog.
        ShadowSettings.setCanDrawOverlays(true);
        Switch swQuickAccess = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.swQuickAccess);
        swQuickAccess.performClick();
        assertTrue(QuickAccessPref.isOn());

        ServiceController<QuickAccessServices> service =
                Robolectric.buildService(QuickAccessServices.class, shadowOf(app).getNextStartedService()).create();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        View button = windowManager.getViews().stream().filter(view -> view instanceof Button).findFirst().get();
        button.performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // NEW_TASK is needed because the start comes from a service, not an activity.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        service.destroy();
        // Destroying the service must take the button off the window.
        assertFalse(windowManager.getViews().contains(button));

        swQuickAccess.performClick();
        assertFalse(QuickAccessPref.isOn());
        // Turning the switch off stops the service through App.
        assertService(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void switchAsksForTheOverlayPermissionFirst() {
        // No overlay permission is granted here, so the tap must be refused.
        Switch swQuickAccess = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.swQuickAccess);
        swQuickAccess.performClick();
        // The switch is turned back off, and nothing is saved or started.
        assertFalse(swQuickAccess.isChecked());
        assertFalse(QuickAccessPref.isOn());
        assertNull(shadowOf(app).getNextStartedService());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GivePermissionDialog && dialog.isShowing());
        dialog.findViewById(R.id.tvGivePermission).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The settings screen opens for this app's own package.
        assertEquals("package:com.valmeren.magnifier", intent.getDataString());
    }
}
