/*
 * Holds one string resource ID for the drops package; the private constructor prevents instances.
 */
package tv.twitch.android.shared.drops;

public final class R$string {
    public static int claim_failed_log_message = 2132083489;

    private R$string() {
    }
}
