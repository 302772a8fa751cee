/*
 * Holds generated Android resource ids for four cookie consent background drawables, as static int
 * fields in a class that cannot be instantiated.
 */
package tv.twitch.android.settings;

public final class R$drawable {
    public static int cookie_consent_all_round_corners_background = 2131231173;
    public static int cookie_consent_bottom_round_corners_background = 2131231174;
    public static int cookie_consent_no_round_corners_background = 2131231176;
    public static int cookie_consent_top_round_corners_background = 2131231177;

    private R$drawable() {
    }
}
