/*
 * Static helpers that read the screen's size and orientation from a context's resources for the
 * device registration.
 */
package tv.twitch.android.shared.video.ads.sdk.sis;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen's size ("WIDTHxHEIGHT" in pixels) and orientation ("portrait", "landscape" or
 * "unknown") as the registration reports them.
 */
final class DeviceScreenData {
    private DeviceScreenData() {
    }

    /**
     * Overwrites the caller's metrics object with the current display metrics and leaves it filled
     * in. For example, 1080 by 1920 pixels gives "1080x1920".
     */
    static String getScreenSize(DisplayMetrics metrics, Context context) {
        metrics.setTo(context.getResources().getDisplayMetrics());
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    static String getOrientation(Context context) {
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "portrait";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "landscape";
            // ORIENTATION_UNDEFINED and any other value land here.
            default:
                return "unknown";
        }
    }
}
