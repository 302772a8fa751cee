/*
 * Three named integer constants in static fields, held by a class that cannot be instantiated.
 */
package tv.twitch.android.shared.creator.goals;

public final class R$layout {
    public static int creator_goals_banner_layout = 2131624216;
    public static int creator_goals_debug_menu = 2131624217;
    public static int creator_goals_info_dialog = 2131624218;

    private R$layout() {
    }
}
