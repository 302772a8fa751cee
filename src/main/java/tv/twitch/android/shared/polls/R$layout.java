/*
 * Static holder for five int constants read directly by callers; the private constructor blocks
 * instantiation of the class.
 */
package tv.twitch.android.shared.polls;

public final class R$layout {
    public static int poll_switch_button_view = 2131624785;
    public static int poll_vote_layout = 2131624786;
    public static int polls_complete_item = 2131624787;
    public static int polls_options_bottom_sheet = 2131624788;
    public static int polls_voting_item = 2131624789;

    private R$layout() {
    }
}
