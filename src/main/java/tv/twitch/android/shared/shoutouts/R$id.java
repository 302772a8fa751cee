/*
 * Holds the integer view ids that the shoutouts bindings pass to ViewBindings.findChildViewById.
 * Every field is static, so lookups read the values without creating an instance.
 */
package tv.twitch.android.shared.shoutouts;

public final class R$id {
    public static int bottom_actions_container = 2131427985;
    public static int categories_container = 2131428277;
    public static int category_list = 2131428286;
    public static int dismiss_button = 2131428933;
    public static int empty_space = 2131429138;
    public static int follow_button = 2131429368;
    public static int game_icon = 2131429473;
    public static int game_name = 2131429476;
    public static int loading_indicator = 2131429960;
    public static int recent_categories_title = 2131431167;
    public static int recent_category_text = 2131431168;
    public static int schedule_box = 2131431385;
    public static int scroll_child_container = 2131431414;
    public static int scroll_container = 2131431415;
    public static int shoutout_sub_title_text = 2131431574;
    public static int timer_indicator = 2131432124;

    /**
     * The private constructor keeps the holder from being instantiated, because only its static
     * fields are used.
     */
    private R$id() {}
}
