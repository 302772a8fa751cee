package tv.twitch.android.shared.video.ads.sdk.sis;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The registration's shared helpers: the SDK version it reports and URL encoding of parameter values.
 */
final class CommonUtils {
    private static final String SDK_VERSION = "1.2.0";

    private CommonUtils() {
    }

    static String getSDKVersion() {
        return SDK_VERSION;
    }

    /** URL-encodes a value as UTF-8; null gives an empty string. */
    static String getURLEncodedString(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
