/*
 * A single string resource identifier, on a class that cannot be instantiated.
 */
package tv.twitch.android.shared.broadcast;

public final class R$string {
    public static int failed_to_store_ingest_results_locally = 2132084470;

    private R$string() {
    }
}
