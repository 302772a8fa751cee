/*
 * Integer view resource ids for the notifications debug menu, kept in static fields. The private
 * constructor prevents instances.
 */
package tv.twitch.android.shared.notifications.debug;

public final class R$id {
    public static int notifications_debug_menu_close = 2131430414;
    public static int notifications_debug_show_channel_live_up = 2131430416;
    public static int notifications_debug_show_self_live_up = 2131430417;
    public static int notifications_debug_show_stream_summary = 2131430418;

    private R$id() {
    }
}
