/*
 * Holds the integer resource id of the sponsored streams banner layout.
 */
package tv.twitch.android.feature.sponsored.streams;

public final class R$layout {
    public static int layout_sponsored_streams_banner = 2131624568;

    private R$layout() {
    }
}
