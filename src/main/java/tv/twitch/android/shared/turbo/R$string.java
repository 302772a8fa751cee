/*
 * Holds one string resource identifier for the turbo package.
 */
package tv.twitch.android.shared.turbo;

public final class R$string {
    public static int terms_of_sale_url = 2132087018;

    private R$string() {
    }
}
