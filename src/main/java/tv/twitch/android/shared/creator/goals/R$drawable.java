/*
 * Holds a single named integer constant as a static field and cannot be instantiated.
 */
package tv.twitch.android.shared.creator.goals;

public final class R$drawable {
    public static int ic_creator_goal_info_dialog = 2131231725;

    private R$drawable() {
    }
}
