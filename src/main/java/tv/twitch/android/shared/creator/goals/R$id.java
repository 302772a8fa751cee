/*
 * Named integer constants, fourteen static fields in all, grouped by name prefix into banner,
 * dialog and button entries. The class has no methods and serves only as a table read by field
 * name.
 */
package tv.twitch.android.shared.creator.goals;

public final class R$id {
    public static int achieved_new_subs_goal_banner_button = 2131427533;
    public static int achieved_total_subs_goal_banner_button = 2131427534;
    public static int creator_goal_banner_details = 2131428735;
    public static int creator_goal_banner_image = 2131428736;
    public static int creator_goal_banner_text = 2131428737;
    public static int creator_goal_banner_title = 2131428738;
    public static int creator_goal_description = 2131428740;
    public static int creator_goal_subscribe_button_container = 2131428741;
    public static int creator_goal_title = 2131428742;
    public static int creator_goals_info_dialog_image = 2131428745;
    public static int show_new_subs_goal_details_dialog_button = 2131431587;
    public static int show_total_subs_goal_details_dialog_button = 2131431590;
    public static int start_new_subs_goal_banner_button = 2131431727;
    public static int start_total_subs_goal_banner_button = 2131431733;

    /**
     * Private, so the holder cannot be instantiated.
     */
    private R$id() {
    }
}
