/*
 * Holds the int view ids actionBar, loading_indicator and web_view; the private constructor blocks
 * instances.
 */
package tv.twitch.android.core.activities;

public final class R$id {
    public static int actionBar = 2131427537;
    public static int loading_indicator = 2131429960;
    public static int web_view = 2131432597;

    private R$id() {
    }
}
