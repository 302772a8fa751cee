/*
 * Holds the int identifier of one animator resource for this package.
 */
package tv.twitch.android.shared.community.highlights;

public final class R$animator {
    public static int new_event_pill = 2130837545;

    private R$animator() {
    }
}
