/*
 * Holds the integer view IDs used by the creator info banner and story insights layouts, declared
 * alphabetically with values increasing in the same order. These IDs cover avatars, names, follow
 * and unfollow controls, insight rows, reaction text, a recycler view and a loading spinner, so
 * layouts and bindings in this package can refer to those views.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner;

public final class R$id {
    public static int aggregate_container = 2131427669;
    public static int avatar = 2131427821;
    /**
     * Same value as back_button in the composer overlay package, so a view with this name resolves
     * to one shared ID in both.
     */
    public static int back_button = 2131427857;
    public static int background = 2131427858;
    public static int breakdown_container = 2131428034;
    public static int breakdown_info = 2131428035;
    public static int count = 2131428699;
    public static int creator_avatar = 2131428722;
    public static int creator_color_overlay = 2131428733;
    public static int creator_name = 2131428758;
    public static int dark_overlay = 2131428806;
    public static int description_text = 2131428869;
    public static int dismiss_button = 2131428933;
    public static int dot_separator = 2131428951;
    public static int emote = 2131429101;
    public static int follow_button = 2131429368;
    /**
     * follow_button, follow_button_container and unfollow_button each carry their own value, so
     * code can find each of these three views separately.
     */
    public static int follow_button_container = 2131429371;
    public static int header = 2131429640;
    public static int icon = 2131429732;
    public static int image = 2131429752;
    public static int info_text = 2131429797;
    public static int insights_icon = 2131429819;
    public static int insights_info = 2131429820;
    public static int live_status_indicator = 2131429949;
    public static int loading_spinner = 2131429961;
    public static int name = 2131430309;
    public static int photo_container = 2131430650;
    public static int preview_image = 2131430779;
    public static int reactions_header = 2131431159;
    public static int reactions_text = 2131431160;
    public static int recycler_view = 2131431193;
    public static int right_arrow = 2131431332;
    public static int separator = 2131431528;
    public static int story_insights_row = 2131431795;
    public static int thumbnail_card = 2131432112;
    public static int title = 2131432127;
    public static int toggle_button = 2131432146;
    public static int total_reactions_row = 2131432188;
    public static int unfollow_button = 2131432272;
    public static int views_row = 2131432507;
    public static int views_text = 2131432508;

    /**
     * Private so no instance is made; only the static fields are read.
     */
    private R$id() {
    }
}
