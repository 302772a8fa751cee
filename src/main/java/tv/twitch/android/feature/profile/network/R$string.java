/*
 * Holds the integer resource ID of one string resource in a class that cannot be instantiated.
 */
package tv.twitch.android.feature.profile.network;

public final class R$string {
    public static int failure_parsing_creator_colour_hex_string = 2132084474;

    private R$string() {
    }
}
