/*
 * Holds int ids for three menu resources, such as the ones passed to MenuInflater.inflate, as
 * non-final static fields.
 */
package tv.twitch.android.broadcast;

public final class R$menu {
    public static int advanced_settings_menu = 2131755008;
    public static int simple_settings_menu = 2131755027;
    public static int stream_info_menu = 2131755028;

    private R$menu() {
    }
}
