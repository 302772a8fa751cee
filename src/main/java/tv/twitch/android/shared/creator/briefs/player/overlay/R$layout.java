/*
 * Holds twelve layout resource ids for the brief player overlay, each named after the part it
 * inflates; like the other resource classes, each is a non-final static int that is read at run
 * time.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay;

public final class R$layout {
    public static int briefs_description_overlay = 2131624026;
    public static int briefs_menu_overlay = 2131624027;
    public static int briefs_menu_overlay_playback_controls = 2131624028;
    public static int briefs_metadata_overlay = 2131624029;
    public static int briefs_overlay_layout = 2131624031;
    public static int briefs_progress_bar_adapter_item = 2131624034;
    public static int briefs_progress_bars_overlay = 2131624035;
    public static int briefs_reactions_animation_overlay = 2131624036;
    public static int briefs_reactions_ftue = 2131624037;
    public static int briefs_reactions_overlay = 2131624038;
    public static int briefs_reactions_picker_item = 2131624039;
    public static int briefs_reactions_touch_overlay = 2131624040;

    private R$layout() {
    }
}
