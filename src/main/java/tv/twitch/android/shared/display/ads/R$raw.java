/*
 * Holds one raw resource ID for the display ads package; the private constructor prevents
 * instances.
 */
package tv.twitch.android.shared.display.ads;

public final class R$raw {
    public static int expandable_ad = 2132017233;

    private R$raw() {
    }
}
