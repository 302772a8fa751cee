/*
 * Holds integer resource IDs for the labeled mode-swap menu actions and for the button, icon and
 * title views of the swap-to-creator control.
 */
package tv.twitch.android.feature.creator.main;

public final class R$id {
    public static int action_swap_to_creator_mode_labeled = 2131427575;
    public static int action_swap_to_viewer_mode_labeled = 2131427576;
    public static int swap_to_creator_mode_button = 2131431975;
    public static int swap_to_creator_mode_icon = 2131431976;
    public static int swap_to_creator_mode_title = 2131431977;

    private R$id() {
    }
}
