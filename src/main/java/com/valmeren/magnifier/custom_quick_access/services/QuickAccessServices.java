/*
 * Runs as a started service that holds a button in a window drawn over other apps. On Android O
 * and later, onCreate first puts the service in the foreground with a low-importance notification.
 * It then picks the overlay window type that the platform version allows and adds the button
 * through the window manager; onDestroy removes it again. A tap on the button starts MainActivity
 * in a new task, because a service has no task of its own.
 */
package com.valmeren.magnifier.custom_quick_access.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.valmeren.magnifier.R;
import com.valmeren.magnifier.ui.activities.MainActivity;

/**
 * Foreground service that keeps a floating button over other apps; a tap on it opens MainActivity.
 */
public class QuickAccessServices extends Service {

    private static final String CHANNEL_ID = "quick_access";
    private static final int NOTIFICATION_ID = 1;

    private WindowManager windowManager;
    private Button btnQuickAccess;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable: the service is only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // App starts this service with startForegroundService, so it must go to the
            // foreground at once.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.quick_access), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_search)
                    .setContentTitle(getString(R.string.quick_access))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
            // From O on, TYPE_APPLICATION_OVERLAY is the overlay type apps may use; older versions
            // use TYPE_PHONE.
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        btnQuickAccess = new Button(this);
        btnQuickAccess.setText(R.string.app_name);
        btnQuickAccess.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // FLAG_NOT_FOCUSABLE sends key input to the app below, so the button never takes the
        // keyboard; TOP | END pins it to the top end corner.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(btnQuickAccess, params);
    }

    @Override
    public void onDestroy() {
        // Without this the button would stay on screen after the service stops.
        windowManager.removeView(btnQuickAccess);
        super.onDestroy();
    }
}
