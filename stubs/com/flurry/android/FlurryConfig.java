// Stand-in for Flurry's remote-config client, whose servers can't be had here: it fetches from a
// local Java properties file named by the system property flurry.config. No property or no
// readable file is a fetch error, the same values as the last fetch are no change; activateConfig
// makes the fetched values the ones that getString and getInt answer. Listeners are called on the
// main thread, posted.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

public final class FlurryConfig {

    private static final FlurryConfig INSTANCE = new FlurryConfig();

    private final List<FlurryConfigListener> listeners = new ArrayList<>();
    private Properties fetched;
    /**
     * The active values start empty on each run, so getString and getInt give their defaults until
     * a fetch and then activateConfig. The real client can also activate a config cached from an
     * earlier launch.
     */
    private Properties active = new Properties();

    private FlurryConfig() {
    }

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(FlurryConfigListener listener) {
        listeners.remove(listener);
    }

    public void fetchConfig() {
        String path = System.getProperty("flurry.config");
        Properties properties = new Properties();
        try (Reader reader = new FileReader(path == null ? "" : path)) {
            properties.load(reader);
        } catch (IOException e) {
            notifyListeners(listener -> listener.onFetchError(false));
            return;
        }
        if (properties.equals(fetched)) {
            notifyListeners(FlurryConfigListener::onFetchNoChange);
        } else {
            fetched = properties;
            notifyListeners(FlurryConfigListener::onFetchSuccess);
        }
    }

    public void activateConfig() {
        if (fetched != null) {
            active = fetched;
        }
        notifyListeners(listener -> listener.onActivateComplete(false));
    }

    public String getString(String key, String defaultValue) {
        return active.getProperty(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(active.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void notifyListeners(Consumer<FlurryConfigListener> call) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
            handler.post(() -> call.accept(listener));
        }
    }
}
