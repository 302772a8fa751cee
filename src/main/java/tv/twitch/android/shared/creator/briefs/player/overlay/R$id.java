/*
 * Holds the view id resources used by the player overlay layouts, one public static int per id
 * name, in this package's nested R.id class. The fields are static but not final, so code that
 * reads them fetches each value at run time instead of having it inlined as a compile-time
 * constant. The private constructor keeps the class from being instantiated outside itself.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay;

public final class R$id {
    /**
     * Fields are listed by name in alphabetical order, and their values rise in that same order;
     * for example, animations_container is below bottom_barrier. The values are not consecutive.
     */
    public static int animations_container = 2131427722;
    public static int bottom_barrier = 2131427988;
    public static int bottom_gradient = 2131427993;
    public static int clip_description = 2131428502;
    public static int close_button = 2131428526;
    public static int description_container = 2131428868;
    public static int description_text = 2131428869;
    public static int emote = 2131429101;
    public static int emote_icon = 2131429116;
    public static int loading_spinner = 2131429961;
    public static int menu_container = 2131430063;
    public static int metadata_container = 2131430108;
    public static int more_options_button = 2131430191;
    public static int mute_unmute_button = 2131430293;
    public static int play_pause_button = 2131430675;
    public static int playback_controls_container = 2131430679;
    public static int progress_bar = 2131431046;
    public static int progress_bars_container = 2131431048;
    public static int progress_bars_recycler_view = 2131431049;
    public static int reaction_emote_name = 2131431146;
    public static int reaction_type = 2131431147;
    public static int reactions_animation_view = 2131431148;
    public static int reactions_button = 2131431151;
    public static int reactions_container = 2131431152;
    public static int reactions_container_container = 2131431153;
    public static int reactions_container_for_barrier = 2131431154;
    public static int reactions_ftue_container = 2131431158;
    public static int reactions_touch_controller = 2131431161;
    public static int reactions_touch_handler = 2131431162;
    public static int recycler_view = 2131431193;
    public static int selected_indicator = 2131431515;
    public static int sub_only_privacy_tag = 2131431878;
    public static int timestamp = 2131432125;
    public static int toggle_button = 2131432146;
    public static int top_barrier = 2131432171;
    public static int top_gradient = 2131432176;
    public static int total_reaction_count = 2131432187;

    private R$id() {
    }
}
