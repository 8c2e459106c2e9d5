/*
 * Keeps the process-wide Application instance, sets up Flurry analytics once at process start, and
 * starts the quick-access service at launch when its preference is on. startHomeAccess and
 * stopHomeAccess start and stop the same service class, so other code can toggle it through
 * getApp().
 */
package com.valmeren.magnifier;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.valmeren.magnifier.custom_quick_access.QuickAccessPref;
import com.valmeren.magnifier.custom_quick_access.services.QuickAccessServices;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

public class App extends Application {

    /**
     * Assigned in onCreate, so getApp returns null until the Application has been created.
     */
    private static App app;

    private final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.ERROR)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(this, FLURRY_API_KEY);

        if (QuickAccessPref.isOn()) {
            startHomeAccess();
        }
    }


    public void startHomeAccess() {
        // From Android O on, a service started from the background must go through
        // startForegroundService, and the service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, QuickAccessServices.class));
        } else {
            startService(new Intent(this, QuickAccessServices.class));
        }
    }

    public void stopHomeAccess() {
        stopService(new Intent(this, QuickAccessServices.class));
    }

}
