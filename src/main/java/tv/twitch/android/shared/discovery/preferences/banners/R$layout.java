/*
 * Holds the one layout resource ID for this package; the class cannot be instantiated.
 */
package tv.twitch.android.shared.discovery.preferences.banners;

public final class R$layout {
    public static int filtered_snackbar_layout = 2131624381;

    private R$layout() {
    }
}
