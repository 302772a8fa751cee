/*
 * Static integer view IDs for this package's banner layouts; the private constructor blocks
 * instances.
 */
package tv.twitch.android.shared.discovery.preferences.banners;

public final class R$id {
    public static int description = 2131428867;
    public static int dismiss_button = 2131428933;
    public static int settings_button = 2131431538;

    private R$id() {
    }
}
