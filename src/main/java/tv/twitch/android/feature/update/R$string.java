/*
 * Holds one int resource id for the string shown when an app update fails.
 */
package tv.twitch.android.feature.update;

public final class R$string {
    public static int failure_app_update = 2132084473;

    private R$string() {
    }
}
