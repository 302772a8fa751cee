/*
 * Enumerates clip playback qualities, each tied to the lowercase string that toString returns, and
 * maps such strings back to constants or lists them from lowest to highest.
 */
package tv.twitch.android.models.clips;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

import tv.twitch.android.util.StringUtils;

@Keep
public enum ClipQuality {
    QualitySource("source"),
    Quality1080p("1080"),               // 1080p
    Quality900p("900"),                 // 900p
    Quality720p("720"),                 // 720p
    Quality580p("580"),                 // 580p
    Quality480p("480"),                 // 480p
    Quality360p("360"),                 // 360p
    Quality240p("240");                 // 240p

    private static final String PROGRESSIVE_P = "p";

    private String mString;

    private ClipQuality(String clipString) {
        this.mString = clipString;
    }

    @Override
    public String toString() {
        return mString;
    }

    /**
     * Returns null when StringUtils.isEmpty reports the input empty or when no constant matches.
     * Example: "720p" loses its trailing "p", becomes "720" and matches Quality720p, and "Source"
     * lowercases to "source" and matches QualitySource. The strip runs before lowercasing, so
     * "720P" keeps its "P", becomes "720p" and gives null.
     */
    public static ClipQuality fromString(String clipString) {
        if (StringUtils.isEmpty(clipString)) {
            return null;
        }
        // If quality is from progressive mode, strip the 'p'
        if (clipString.endsWith(PROGRESSIVE_P)) {
            clipString = clipString.substring(0, clipString.length() - "p".length());
        }
        clipString = clipString.toLowerCase();

        // Compares against the stored string from toString, not the constant name.
        for (ClipQuality clipQuality : ClipQuality.values()) {
            if (clipQuality.toString().equals(clipString)) {
                return clipQuality;
            }
        }

        return null;
    }

    /**
     * Ordered lowest first with source last.
     */
    public static List<ClipQuality> getQualitiesListAscending() {
        // Arrays.asList gives a new fixed-size list on each call, so callers can set entries but
        // cannot add or remove them.
        return Arrays.asList(
                Quality240p,
                Quality360p,
                Quality480p,
                Quality580p,
                Quality720p,
                Quality900p,
                Quality1080p,
                QualitySource
        );
    }
}
