/*
 * Layout resource identifiers for the drops feature's screens, list items and headers, each a
 * static int passed where a layout is inflated. Being non-final, these values are read at run time
 * rather than inlined.
 */
package tv.twitch.android.feature.drops;

public final class R$layout {
    public static int drop_campaign_recycler_item = 2131624296;
    public static int drop_campaign_view = 2131624297;
    public static int drop_detail_view = 2131624301;
    public static int drops_inventory_list_header = 2131624306;
    public static int empty_campaign_recycler_item = 2131624341;
    public static int game_campaign_recycler_item = 2131624439;
    public static int inventory_drop_recycler_item = 2131624552;
    public static int inventory_pager_view = 2131624553;
    public static int minutes_watched_drop_recycler_item = 2131624633;
    public static int objective_header = 2131624722;
    public static int reward_list_item = 2131624907;
    public static int viewer_landing_drops_page_view = 2131625206;
    public static int viewer_landing_inventory = 2131625207;

    private R$layout() {
    }
}
