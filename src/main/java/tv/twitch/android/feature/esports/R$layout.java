/*
 * Holds generated integer resource IDs for the esports feature's layout files, one static field
 * per layout, which code passes to a LayoutInflater to create those views.
 */
package tv.twitch.android.feature.esports;

public final class R$layout {
    public static int esports_category_header_view = 2131624349;
    public static int esports_category_recycler_item = 2131624350;
    public static int esports_featured_live_recycler_item = 2131624351;
    public static int esports_header_recycler_item = 2131624352;
    public static int esports_landing_view = 2131624353;
    public static int esports_live_bottom_info_view = 2131624354;
    public static int esports_live_pros_recycler_item = 2131624355;
    public static int esports_live_stream_recycler_item = 2131624356;
    public static int esports_replay_recycler_item = 2131624357;
    public static int esports_see_all_button_recycler_item = 2131624358;
    public static int esports_text_subheader_recycler_item = 2131624359;

    /**
     * Private so no instance can be made; the class is only a holder for the static IDs.
     */
    private R$layout() {}
}
