/*
 * Holds two int constants; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.polls;

public final class R$string {
    public static int invalid_polls_state = 2132085093;
    public static int polls_info_url = 2132085862;

    private R$string() {
    }
}
