/*
 * Holds layout resource IDs for the creator-mode transition screen and the two mode-swap action
 * views.
 */
package tv.twitch.android.feature.creator.main;

public final class R$layout {
    public static int creator_mode_transition = 2131624234;
    public static int swap_to_creator_mode_action_layout = 2131625092;
    public static int swap_to_viewer_mode_action_layout = 2131625094;

    private R$layout() {
    }
}
