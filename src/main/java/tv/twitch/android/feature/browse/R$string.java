/*
 * Holds a named string resource constant, and the private constructor stops the class from being
 * instantiated.
 */
package tv.twitch.android.feature.browse;

public final class R$string {
    public static int vertical_unsupported_event_error = 2132087441;

    private R$string() {
    }
}
