/*
 * Android drawable resource identifiers used by the search module, held as static int fields of a
 * class that cannot be instantiated.
 */
package tv.twitch.android.search;

public final class R$drawable {

    public static int ic_logo_glitch = 2131231871;
    public static int ic_partner_badge_small = 2131232062;
    public static int ic_round_channel_fallback_thumbnail = 2131232108;
    public static int ic_search_history = 2131232113;
    public static int vod_info_background = 2131232946;

    private R$drawable() {}
}
