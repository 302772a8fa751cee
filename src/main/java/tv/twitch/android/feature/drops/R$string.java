/*
 * Holds the identifier of the string resource for the drops help URL.
 */
package tv.twitch.android.feature.drops;

public final class R$string {
    public static int drops_help_url = 2132084142;

    private R$string() {
    }
}
