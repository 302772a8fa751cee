/*
 * Holds three static int string resource identifiers; the private constructor blocks
 * instantiation.
 */
package tv.twitch.android.feature.hypetrain;

public final class R$string {
    public static int hype_train = 2132084957;
    public static int hype_train_approaching = 2132084960;
    public static int hype_train_more_info_url = 2132085014;

    private R$string() {
    }
}
