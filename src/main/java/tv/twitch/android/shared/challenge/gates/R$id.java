/*
 * Holds view ids for the challenge gates screen as static ints.
 */
package tv.twitch.android.shared.challenge.gates;

public final class R$id {

    public static int loading_indicator = 2131429960;

    public static int web_view = 2131432597;

    private R$id() {
    }
}
