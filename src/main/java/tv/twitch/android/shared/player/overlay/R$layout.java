/*
 * Holds integer layout resource ids for the player overlay module.
 * PlayerControlOverlayBinding.inflate passes player_control_overlay to LayoutInflater.inflate, and
 * the private constructor keeps the class from being instantiated.
 */
package tv.twitch.android.shared.player.overlay;

public final class R$layout {
    public static int ad_paused_overlay = 2131623984;
    public static int generic_embedded_persistent_overlay = 2131624443;
    public static int play_pause_fast_seek_view = 2131624773;
    public static int play_pause_view = 2131624774;
    public static int player_control_overlay = 2131624775;
    public static int player_control_overlay_widget = 2131624776;
    public static int seek_to_dialog_fragment = 2131624932;
    public static int seekbar_layout = 2131624933;

    private R$layout() {
    }
}
