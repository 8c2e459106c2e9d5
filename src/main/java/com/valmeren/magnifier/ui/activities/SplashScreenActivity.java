/*
 * Runs the launch screen: it starts a remote config fetch whose activation copies ad and update
 * settings into the shared ConfigID.CONFIG_ID, loads the background image and waits on three
 * permissions before handing off to MainActivity. onCreate calls getIDAds first, sets up an
 * interstitial when showInter is 1, and ends in requestPermission. Granted permissions post
 * intent() after two seconds; otherwise the prompt's answer comes back through
 * onRequestPermissionsResult, which loops back or moves on.
 */
package com.valmeren.magnifier.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.valmeren.magnifier.R;
import com.valmeren.magnifier.ads.ConfigID;
import com.valmeren.magnifier.ads.MobileAdsControl;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Both kept as fields so onDestroy can unregister the same listener that getIDAds registered.
     */
    private FlurryConfig flurryConfig;
    private FlurryConfigListener flurryConfigListener;

    /**
     * Created on the thread that builds the activity, so every delayed intent() runs on the main
     * thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        getIDAds();

        ImageView imgBackground = findViewById(R.id.imgBackground);
        Glide.with(this).load(R.drawable.bg_splash).into(imgBackground);

        // Reads the flag as ConfigID holds it now; the fetch started above may not have activated
        // yet.
        if (ConfigID.CONFIG_ID.getShowInter() == 1) {
            MobileAdsControl.addInterAds(this);
        }
        MobileAdsControl.removeOnLoad();

        requestPermission();

    }

    private void requestPermission() {
        // All three must already be granted to skip the prompt; one missing permission sends the
        // whole set to the request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            // The 2000 ms delay keeps the splash on screen for two seconds before moving on.
            handler.postDelayed(this::intent, 2000);

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    1);
        }
    }

    /**
     * Registers the listener before fetchConfig so no fetch callback is missed; results only reach
     * ConfigID once activation completes.
     */
    private void getIDAds() {
        flurryConfig = FlurryConfig.getInstance();
        flurryConfigListener = new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                FlurryAgent.logEvent("Config Fetched");
                // A fetched config is not used until activated, and activation reports back
                // through onActivateComplete below.
                flurryConfig.activateConfig();
            }

            @Override
            public void onFetchNoChange() {
                // Nothing is activated here, so ConfigID keeps whatever values it already held.
                FlurryAgent.logEvent("Config no change");
            }

            @Override
            public void onFetchError(boolean b) {
                FlurryAgent.logEvent("Config error");
            }

            @Override
            public void onActivateComplete(boolean b) {
                // Each getter's second argument is used when the key is absent, so the show flags
                // default to 1 and the platform to admob.
                ConfigID.CONFIG_ID.setPlatform(flurryConfig.getString("ads_platform", "admob"));

                int showBanner = flurryConfig.getInt("show_banner", 1);
                int showInter = flurryConfig.getInt("show_inter", 1);
                int showNative = flurryConfig.getInt("show_native", 1);
                int showReward = flurryConfig.getInt("show_reward", 1);
                int timeDelay = flurryConfig.getInt("inter_delay", 1);

                ConfigID.CONFIG_ID.setShowBanner(showBanner);
                ConfigID.CONFIG_ID.setShowInter(showInter);
                ConfigID.CONFIG_ID.setShowNative(showNative);
                ConfigID.CONFIG_ID.setShowReward(showReward);
                ConfigID.CONFIG_ID.setTimeDelay(timeDelay);

                String bannerID = flurryConfig.getString("banner_id", "YOUR_BANNER_AD_UNIT_ID");
                String interID = flurryConfig.getString("inter_id", "YOUR_INTERSTITIAL_AD_UNIT_ID");
                String nativeID = flurryConfig.getString("native_id", "YOUR_NATIVE_AD_UNIT_ID");

                ConfigID.CONFIG_ID.setBannerID(bannerID);
                ConfigID.CONFIG_ID.setInterID(interID);
                ConfigID.CONFIG_ID.setNativeID(nativeID);

                // access

                int showBannerAccess = flurryConfig.getInt("s_show_banner", 1);
                // The s_ keys fill a second set of banner and interstitial settings kept apart
                // from the ones above.
                int showInterAccess = flurryConfig.getInt("s_show_inter", 1);

                ConfigID.CONFIG_ID.setShowInterAccess(showInterAccess);
                ConfigID.CONFIG_ID.setShowBannerAccess(showBannerAccess);

                String bannerAccess = flurryConfig.getString("s_banner_id", "YOUR_ACCESS_BANNER_AD_UNIT_ID");
                ConfigID.CONFIG_ID.setBannerIDAccess(bannerAccess);

                // update

                String updateIcon = flurryConfig.getString("update_icon", "");
                String updateLink = flurryConfig.getString("update_link", "");
                String updateMessage = flurryConfig.getString("update_message", "");
                String actionTitle = flurryConfig.getString("update_action_title", "");
                // Update fields are kept as strings; update_mode defaults to 0, and ads_frequency
                // is later parsed as a number by the update dialog.
                String updateMode = flurryConfig.getString("update_mode", "0");
                String updateTitle = flurryConfig.getString("update_title", "");
                String updateIsAd = flurryConfig.getString("update_is_ad", "");
                String targetId = flurryConfig.getString("target_id", "");
                String adsFrequency = flurryConfig.getString("ads_frequency", "");

                ConfigID.CONFIG_ID.setUpdateIcon(updateIcon);
                ConfigID.CONFIG_ID.setUpdateLink(updateLink);
                ConfigID.CONFIG_ID.setUpdateMessage(updateMessage);
                ConfigID.CONFIG_ID.setUpdateActionTitle(actionTitle);
                ConfigID.CONFIG_ID.setUpdateMode(updateMode);
                ConfigID.CONFIG_ID.setUpdateTitle(updateTitle);
                ConfigID.CONFIG_ID.setUpdateIsAd(updateIsAd);
                ConfigID.CONFIG_ID.setTargetId(targetId);
                ConfigID.CONFIG_ID.setAdsFrequency(adsFrequency);
            }
        };

        flurryConfig.registerListener(flurryConfigListener);
        flurryConfig.fetchConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not read. A permission denied for good (no rationale to show, as also for
        // one that this Android version never grants) ends the asking and the splash moves on;
        // otherwise the three are re-checked, and while any is still denied the prompt comes again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions[i] pairs with grantResults[i]. Example: camera denied with don't ask again
        // gives no rationale, so intent() is posted; camera denied once still has one, so the
        // prompt returns.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                handler.postDelayed(this::intent, 2000);
                return;
            }
        }
        // When all three were granted, requestPermission finds them so and posts intent() instead
        // of prompting.
        requestPermission();
    }

    @Override
    protected void onDestroy() {
        // Drops the listener registered in getIDAds so later config callbacks don't reach a
        // destroyed activity.
        flurryConfig.unregisterListener(flurryConfigListener);
        super.onDestroy();
    }

    /**
     * Starts MainActivity and finishes the splash so Back does not return to it.
     */
    private void intent() {
        Intent intent = new Intent(this, MainActivity.class);
        if (ConfigID.CONFIG_ID.getShowInter() == 1) {
            // Navigation waits for the ad callback; isLoaded and isClosed are not read, so any
            // call of it moves on.
            MobileAdsControl.addFullScreenAdsClick((isLoaded, isClosed) -> {
                startActivity(intent);
                finish();
            });
        } else {
            startActivity(intent);
            finish();
        }

    }
}
