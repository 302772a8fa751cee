/*
 * Holds one static int layout id; the class cannot be instantiated.
 */
package tv.twitch.android.feature.annual.recaps;

public final class R$layout {
    public static int recap_portal_view = 2131624891;

    private R$layout() {
    }
}
