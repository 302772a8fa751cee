/*
 * Holds the integer view ids used by the stories composer layouts. StoriesComposerBinding and
 * StoriesComposerBottomMenuBinding pass these values to ViewBindings.findChildViewById to find
 * child views. Some of the ids here are not looked up by either binding.
 */
package tv.twitch.android.feature.stories.composer;

public final class R$id {
    public static int bottom_menu_container = 2131427998;
    public static int bottom_sheet_behavior_coordinator_layout = 2131428014;
    public static int compose_view = 2131428583;
    public static int composer_bottom_barrier = 2131428585;
    public static int composition_bottom_barrier = 2131428587;
    public static int extra_view_container = 2131429281;
    public static int keyboard_guideline = 2131429855;
    public static int snackbar_view_container = 2131431633;
    public static int stories_publish_menu = 2131431786;
    public static int stories_type_menu = 2131431790;
    public static int story_composition_container = 2131431794;
    public static int story_overlay_container = 2131431796;
    public static int story_text_editor_container = 2131431799;
    public static int trimmer_compose_view = 2131432215;
    public static int video_trimmer_editor_overlay_container = 2131432414;

    /**
     * The private constructor stops the class from being instantiated, so its fields are only
     * reached statically.
     */
    private R$id() {
    }
}
