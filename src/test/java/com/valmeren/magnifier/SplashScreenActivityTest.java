/*
 * Robolectric tests of the splash screen: the two-second delay before MainActivity, the permission
 * prompt that repeats while the system still allows asking, the copying of config values into
 * ConfigID.CONFIG_ID, and the wait for an interstitial to close. A properties file named by the
 * flurry.config system property supplies config values. That property is cleared before each test,
 * so the defaults apply unless a test sets it. Every test starts the splash through start, which
 * grants the given permissions and waits for the background image.
 */
package com.valmeren.magnifier;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.valmeren.magnifier.ads.ConfigID;
import com.valmeren.magnifier.ui.activities.MainActivity;
import com.valmeren.magnifier.ui.activities.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The order matters: requests are compared to this array, and grant results are given by the
     * same index.
     */
    private static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noConfigFile() {
        System.clearProperty("flurry.config");
    }

    /** Starts the splash as the launcher does and waits for Glide to show its background. */
    private SplashScreenActivity start(String... granted) throws InterruptedException {
        shadowOf(app).grantPermissions(granted);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ImageView imgBackground = splash.findViewById(R.id.imgBackground);
        // Glide loads off the main thread, so the loop idles the main looper and sleeps, giving up
        // after 500 tries of 10 ms, about 5 s.
        for (int i = 0; i < 500 && imgBackground.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(imgBackground.getDrawable());
        return splash;
    }

    /** Answers the splash's open permission prompt as the system does. */
    private void answer(SplashScreenActivity splash, int[] grantResults) {
        // The prompt is an activity started for result; its reply carries the names and one grant
        // result per name.
        Intent prompt = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grantResults));
    }

    private void assertMainActivityStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void opensMainScreenTwoSecondsAfterStart() throws Exception {
        // showInter 0 keeps the interstitial out, so only the delay decides.
        ConfigID.CONFIG_ID.setShowInter(0);
        SplashScreenActivity splash = start(PERMISSIONS);
        // 1800 ms and then 200 ms: nothing has started at 1.8 s, and MainActivity starts at
        // exactly 2 s.
        ShadowLooper.idleMainLooper(1800, MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertMainActivityStarted();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksAgainWhileAnyPermissionIsDeniedAndGoesOnOnceItCannot() throws Exception {
        ConfigID.CONFIG_ID.setShowInter(0);
        // WRITE_EXTERNAL_STORAGE is not granted, yet the first prompt asks for all three.
        SplashScreenActivity splash = start(CAMERA, READ_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, first.requestedPermissions);
        // Results match PERMISSIONS by index, so the second one, WRITE_EXTERNAL_STORAGE, is
        // denied.
        int[] writeDenied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // Denied once: the system can still ask, so the splash asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answer(splash, writeDenied);
        ShadowActivity.PermissionsRequest second = shadowOf(splash).getLastRequestedPermission();
        // A new request object means the splash asked again.
        assertNotSame(first, second);
        // Denied for good: no more prompts, and the main screen opens 2 s later.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        answer(splash, writeDenied);
        // The same request as before means no new prompt.
        assertSame(second, shadowOf(splash).getLastRequestedPermission());
        // Drops the prompt starts so that only the main screen start is checked.
        shadowOf(app).clearNextStartedActivities();
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertMainActivityStarted();
    }

    @Test
    public void copiesTheActivatedConfigIntoConfigID() throws Exception {
        start(PERMISSIONS);
        // Without a config file a config error is logged and the defaults below apply.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.equals("Config error")));
        assertEquals(1, ConfigID.CONFIG_ID.getShowInter());
        assertEquals("admob", ConfigID.CONFIG_ID.getPlatform());
        assertEquals("0", ConfigID.CONFIG_ID.getUpdateMode());
        assertEquals(15000, ConfigID.CONFIG_ID.getTimeDelay());

        File config = File.createTempFile("flurry", ".properties");
        Files.writeString(config.toPath(), "show_inter=0\ninter_id=inter-7\nbanner_id=banner-7\n"
                + "update_title=Version 2\nads_platform=facebook\ns_show_banner=0\n");
        System.setProperty("flurry.config", config.getPath());
        start(PERMISSIONS);
        assertEquals(0, ConfigID.CONFIG_ID.getShowInter());
        assertEquals("inter-7", ConfigID.CONFIG_ID.getInterID());
        assertEquals("banner-7", ConfigID.CONFIG_ID.getBannerID());
        assertEquals("Version 2", ConfigID.CONFIG_ID.getUpdateTitle());
        assertEquals("facebook", ConfigID.CONFIG_ID.getPlatform());
        assertEquals(0, ConfigID.CONFIG_ID.getShowBannerAccess());
        assertEquals(1, ConfigID.CONFIG_ID.getShowBanner());
    }

    @Test
    public void opensMainScreenOnceTheInterstitialCloses() throws Exception {
        start(PERMISSIONS);
        // Stops just short of the 2 s delay, so the next task is the end of the delay.
        ShadowLooper.idleMainLooper(1800, MILLISECONDS);
        // The delay ends: the loaded ad is shown, and the main screen waits for it to close.
        shadowOf(getMainLooper()).runOneTask();
        // The ad is open, so the main screen must not start yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        // After idling, the main screen is expected to have started, following the ad's close.
        shadowOf(getMainLooper()).idle();
        assertMainActivityStarted();

        // No ad can load without an ad unit id: the main screen opens at once.
        ConfigID.CONFIG_ID.setInterID("");
        start(PERMISSIONS);
        ShadowLooper.idleMainLooper(1800, MILLISECONDS);
        // One task past the delay is enough here, unlike the first half, where the open ad held
        // the start back.
        shadowOf(getMainLooper()).runOneTask();
        assertMainActivityStarted();
    }
}
