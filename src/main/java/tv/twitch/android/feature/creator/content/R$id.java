/*
 * Integer view ids named for the creator content screens, covering clip list containers, buttons,
 * player and playback controls, toolbar and sort menu entries; each is a public static int, and
 * the private constructor keeps the class from being created.
 */
package tv.twitch.android.feature.creator.content;

public final class R$id {
    public static int all_clips_button = 2131427689;
    public static int all_stories_button = 2131427691;
    public static int briefs_shelf_container = 2131428039;
    public static int clips_list_container = 2131428522;
    public static int clips_sublist_container = 2131428524;
    public static int container = 2131428611;
    public static int creator_bottom_nav_content = 2131428725;
    public static int date = 2131428808;
    public static int icon = 2131429732;
    public static int play_pause_button = 2131430675;
    public static int playback_controls_container = 2131430679;
    public static int player_container = 2131430686;
    public static int sort_menu_item = 2131431654;
    public static int thumbnail = 2131432110;
    public static int title = 2131432127;
    public static int toolbar = 2131432155;

    private R$id() {
    }
}
