/*
 * Holds the int layout id activity_web_view; the private constructor blocks instances.
 */
package tv.twitch.android.core.activities;

public final class R$layout {
    public static int activity_web_view = 2131623980;

    private R$layout() {
    }
}
