/*
 * Holds int identifiers of layout resources for the points package; each value is a key for the
 * layout, not its content. The values rise with the names, from community_points_bottom_sheet at
 * 2131624156 to viewer_milestone_footer at 2131625213. They interleave with the highlights
 * package's R$layout, whose community_highlight_item is 2131624153.
 */
package tv.twitch.android.shared.community.points;

public final class R$layout {
    public static int community_points_bottom_sheet = 2131624156;
    public static int community_points_container = 2131624158;
    public static int community_points_earning_action = 2131624159;
    public static int community_points_earning_dialog = 2131624160;
    public static int community_points_earning_item = 2131624161;
    public static int community_points_emotes_grid = 2131624162;
    public static int community_points_error_screen = 2131624163;
    public static int community_points_onboarding_screen = 2131624164;
    /**
     * emote_item (2131624334) sorts after the community_points_ entries, so names without the
     * shared prefix still follow the same alphabetical ordering of values.
     */
    public static int emote_item = 2131624334;
    public static int goal_contribution_layout = 2131624446;
    public static int goal_ended_layout = 2131624449;
    public static int goal_item = 2131624450;
    public static int modification_item = 2131624636;
    public static int multi_option_prediction_layout = 2131624685;
    /**
     * multi_option_predictions_debug_menu (2131624686) and predictions_debug_menu (2131624803) are
     * separate layouts, so choosing one never yields the other.
     */
    public static int multi_option_predictions_debug_menu = 2131624686;
    public static int multi_option_recycler_item = 2131624687;
    public static int prediction_banner_layout = 2131624795;
    public static int prediction_bottom_sheet_menu = 2131624796;
    public static int prediction_celebration_layout = 2131624797;
    public static int prediction_event_details_collapsed = 2131624798;
    public static int prediction_event_details_expanded = 2131624799;
    public static int prediction_event_item = 2131624800;
    public static int prediction_option_detail_item = 2131624801;
    public static int prediction_option_detail_pager = 2131624802;
    public static int predictions_debug_menu = 2131624803;
    public static int reward_item = 2131624905;
    public static int reward_layout_container = 2131624906;
    public static int two_option_prediction_layout = 2131625146;
    public static int viewer_milestone_footer = 2131625213;

    /**
     * The private constructor leaves the static fields as the only way to use the class.
     */
    private R$layout() {
    }
}
