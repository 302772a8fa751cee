package tv.twitch.android.shared.video.ads.sdk.utils;

/**
 * Blank and empty checks of the ad SDK's strings; null counts as blank and as empty.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
