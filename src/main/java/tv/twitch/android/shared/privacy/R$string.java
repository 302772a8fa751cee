/*
 * Static holder for two int constants; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.privacy;

public final class R$string {
    public static int consent_model_parsing_error = 2132083641;
    public static int failure_trying_to_set_all_privacy_vendors = 2132084478;

    private R$string() {
    }
}
