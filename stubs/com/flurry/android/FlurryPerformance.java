// Stand-in for Flurry's performance metric flags (see FlurryAgent): only the one the app passes.
package com.flurry.android;

public final class FlurryPerformance {

    public static final int ALL = 0xFF;

    private FlurryPerformance() {
    }
}
