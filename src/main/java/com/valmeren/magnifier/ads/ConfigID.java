/*
 * Single-instance enum that stores ad and update-prompt settings in the default SharedPreferences
 * of the App instance, one string key per value. Each setter writes one key with apply, which
 * updates memory at once and writes to disk in the background; each getter reads the key back with
 * a fixed default. Ad settings come in two parallel sets, the access set using keys prefixed with
 * s_. Every call needs App.getApp() to be non-null, so App.onCreate must have run first.
 */
package com.valmeren.magnifier.ads;

import androidx.preference.PreferenceManager;

import com.valmeren.magnifier.App;

public enum ConfigID {
    /**
     * The only instance; all the accessors below are reached through ConfigID.CONFIG_ID.
     */
    CONFIG_ID;

    /**
     * Default for getTimeDelay when no inter_delay value is stored; it is a mutable static, so a
     * change affects every later read that finds nothing stored.
     */
    public static int Time = 15000;
    /**
     * Fallback unit values the getters return when nothing is stored under the matching key.
     */
    public static final String ADS_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static final String ADS_BANNER_ACCESS = "YOUR_ADMOB_BANNER_ACCESS_ID";
    public static final String ADS_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";

    public static final String ADS_INTER = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADS_INTER_TEST = "ca-app-pub-3940256099942544/1033173712";

    public static final String NATIVE = "YOUR_ADMOB_NATIVE_ID";
    public static final String NATIVE_TEST = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Keys for the update prompt; every one of them is stored as a string, including the mode and
     * is-ad values.
     */
    public static final String UPDATE_TITLE = "update_title";
    public static final String UPDATE_MESSAGE = "update_message";
    public static final String UPDATE_ICON = "update_icon";
    public static final String UPDATE_LINK = "update_link";
    public static final String UPDATE_ACTION_TITLE = "update_action_title";
    public static final String UPDATE_MODE = "update_mode";
    public static final String UPDATE_IS_AD = "update_is_ad";

    /**
     * Keys for the main ad unit values; the s_ keys below hold the same settings for the access
     * set.
     */
    public static final String KEY_BANNER = "banner_id";
    public static final String KEY_INTER = "inter_id";
    public static final String KEY_NATIVE = "native_id";
    public static final String KEY_REWARD = "reward_id";

    public static final String KEY_ACCESS_BANNER = "s_banner_id";
    public static final String KEY_ACCESS_INTER = "s_inter_id";
    public static final String KEY_ACCESS_NATIVE = "s_native_id";
    public static final String KEY_ACCESS_REWARD = "s_reward_id";

    /**
     * Show flags are stored as ints, and every getter for them defaults to 1.
     */
    public static final String KEY_SHOW_BANNER = "show_banner";
    public static final String KEY_SHOW_INTER = "show_inter";
    public static final String KEY_SHOW_NATIVE = "show_native";
    public static final String KEY_SHOW_REWARD = "show_reward";
    public static final String KEY_ACCESS_SHOW_BANNER = "s_show_banner";
    public static final String KEY_ACCESS_SHOW_INTER = "s_show_inter";
    public static final String KEY_ACCESS_SHOW_NATIVE = "s_show_native";
    public static final String KEY_ACCESS_SHOW_REWARD = "s_show_reward";

    /**
     * Platform name key; getPlatform returns admob while it is unset.
     */
    public static final String KEY_PLATFORM = "ads_platform";

    public static final String KEY_ACCESS_PLATFORM = "s_ads_platform";

    /**
     * Written by setTimeDelay and read by getTimeDelay as an int.
     */
    public static final String KEY_INTER_DELAY = "inter_delay";

    public static final String KEY_INTER_START = "inter_start";

    public static final String ADS_FREQUENCY = "ads_frequency";

    public static final String TARGET_ID = "target_id";

    /**
     * Each setter opens its own editor and applies it, so several setters called in a row each
     * schedule a separate write instead of one batch.
     */
    public void setTimeDelay(int inter_delay) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_INTER_DELAY, inter_delay).apply();
    }

    /**
     * Returns the stored int, or Time when absent; e.g. nothing stored gives 15000, while a stored
     * 5000 comes back as 5000.
     */
    public int getTimeDelay() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_INTER_DELAY, Time);
    }

    public void setPlatform(String platform) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_PLATFORM, platform).apply();
    }

    public String getPlatform() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_PLATFORM, "admob");
    }

    /**
     * Overwrites any earlier value; a later getBannerID returns this one instead of ADS_BANNER.
     */
    public void setBannerID(String bannerID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_BANNER, bannerID).apply();
    }

    /**
     * Falls back to ADS_BANNER until setBannerID has stored a value.
     */
    public String getBannerID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_BANNER, ADS_BANNER);
    }

    public void setBannerIDAccess(String bannerID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_ACCESS_BANNER, bannerID).apply();
    }

    /**
     * The access banner falls back to its own constant, ADS_BANNER_ACCESS, not the main banner
     * value.
     */
    public String getBannerIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_ACCESS_BANNER, ADS_BANNER_ACCESS);
    }

    public void setInterID(String interID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_INTER, interID).apply();
    }

    public String getInterID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_INTER, ADS_INTER);
    }

    public void setInterIDAccess(String interID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_ACCESS_INTER, interID).apply();
    }

    /**
     * Falls back to the same ADS_INTER constant as getInterID, so both return one value until each
     * key is set on its own.
     */
    public String getInterIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_ACCESS_INTER, ADS_INTER);
    }

    public void setNativeID(String nativeID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_NATIVE, nativeID).apply();
    }

    public String getNativeID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_NATIVE, NATIVE);
    }

    public void setNativeIDAccess(String nativeID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_ACCESS_NATIVE, nativeID).apply();
    }

    /**
     * Shares the NATIVE fallback with getNativeID, in the same way as the interstitial pair.
     */
    public String getNativeIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_ACCESS_NATIVE, NATIVE);
    }

    public void setRewardID(String rewardID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_REWARD, rewardID).apply();
    }

    /**
     * There is no constant for reward units, so an unset value comes back as an empty string.
     */
    public String getRewardID() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_REWARD, "");
    }

    public void setRewardIDAccess(String rewardID) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(KEY_ACCESS_REWARD, rewardID).apply();
    }

    public String getRewardIDAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(KEY_ACCESS_REWARD, "");
    }

    /**
     * Stored with putInt; reading this key with getString would throw ClassCastException, so each
     * key must keep one type.
     */
    public void setShowBanner(int isShowBanner) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_SHOW_BANNER, isShowBanner).apply();
    }

    /**
     * On a fresh install this returns 1 until setShowBanner stores another value.
     */
    public int getShowBanner() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_SHOW_BANNER, 1);
    }

    public void setShowBannerAccess(int isShowBanner) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_ACCESS_SHOW_BANNER, isShowBanner).apply();
    }

    /**
     * Read from s_show_banner, separate from show_banner; setting one flag leaves the other at its
     * stored value or 1.
     */
    public int getShowBannerAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_ACCESS_SHOW_BANNER, 1);
    }

    public void setShowInter(int isShowInter) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_SHOW_INTER, isShowInter).apply();
    }

    public int getShowInter() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_SHOW_INTER, 1);
    }

    public void setShowInterAccess(int isShowInter) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_ACCESS_SHOW_INTER, isShowInter).apply();
    }

    /**
     * Access interstitial flag, also defaulting to 1 and independent of KEY_SHOW_INTER.
     */
    public int getShowInterAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_ACCESS_SHOW_INTER, 1);
    }

    public void setShowNative(int isShowNative) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_SHOW_NATIVE, isShowNative).apply();
    }

    /**
     * Same int flag pattern and default of 1 as the banner and interstitial flags.
     */
    public int getShowNative() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_SHOW_NATIVE, 1);
    }

    public void setShowNativeAccess(int isShowNative) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_ACCESS_SHOW_NATIVE, isShowNative).apply();
    }

    public int getShowNativeAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_ACCESS_SHOW_NATIVE, 1);
    }

    public void setShowReward(int isShowReward) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_SHOW_REWARD, isShowReward).apply();
    }

    /**
     * Defaults to 1, like the other show flags.
     */
    public int getShowReward() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_SHOW_REWARD, 1);
    }

    public void setShowRewardAccess(int isShowReward) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putInt(KEY_ACCESS_SHOW_REWARD, isShowReward).apply();
    }

    public int getShowRewardAccess() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getInt(KEY_ACCESS_SHOW_REWARD, 1);
    }

    /**
     * The update title, like most update fields, is an empty string when unset.
     */
    public void setUpdateTitle(String updateTitle) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(UPDATE_TITLE, updateTitle).apply();
    }

    public String getUpdateTitle() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(UPDATE_TITLE, "");
    }

    public void setUpdateMessage(String updateMessage) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(UPDATE_MESSAGE, updateMessage).apply();
    }

    public String getUpdateMessage() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(UPDATE_MESSAGE, "");
    }

    public void setUpdateIcon(String updateIcon) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(UPDATE_ICON, updateIcon).apply();
    }

    /**
     * Returns the stored icon string unchanged; no check of its form is made here.
     */
    public String getUpdateIcon() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(UPDATE_ICON, "");
    }

    public void setUpdateLink(String updateLink) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(UPDATE_LINK, updateLink).apply();
    }

    /**
     * The link is kept as a plain string and read back as stored, empty when unset.
     */
    public String getUpdateLink() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(UPDATE_LINK, "");
    }

    public void setUpdateActionTitle(String updateActionTitle) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(UPDATE_ACTION_TITLE, updateActionTitle).apply();
    }

    public String getUpdateActionTitle() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(UPDATE_ACTION_TITLE, "");
    }

    public void setUpdateMode(String updateMode) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(UPDATE_MODE, updateMode).apply();
    }

    /**
     * Mode defaults to "0" rather than empty, the only update field with a non-empty default.
     */
    public String getUpdateMode() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(UPDATE_MODE, "0");
    }

    /**
     * Stored as a string rather than a boolean; unset reads back as empty.
     */
    public void setUpdateIsAd(String updateIsAd) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(UPDATE_IS_AD, updateIsAd).apply();
    }

    public String getUpdateIsAd() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(UPDATE_IS_AD, "");
    }

    public void setTargetId(String targetId) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(TARGET_ID, targetId).apply();
    }

    /**
     * Empty when no target id has been stored.
     */
    public String getTargetId() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(TARGET_ID, "");
    }

    public void setAdsFrequency(String adsFrequency) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp()).edit().putString(ADS_FREQUENCY, adsFrequency).apply();
    }

    /**
     * Frequency is kept as a string and is empty when unset; no conversion to a number happens
     * here.
     */
    public String getAdsFrequency() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp()).getString(ADS_FREQUENCY, "");
    }
}
