/*
 * Integer ID of the string resource saying that federation from the debug portals needs Google
 * Play services.
 */
package tv.twitch.android.shared.inspection;

public final class R$string {
    public static int debug_portals_fragment_amazon_federate_needs_google_play_services = 2132084004;

    private R$string() {
    }
}
