/*
 * Holds the two layout resource ids that the options menu bindings inflate.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu;

public final class R$layout {
    public static int creator_briefs_viewer_player_options_menu = 2131624203;
    public static int creator_stories_player_options_menu = 2131624243;

    private R$layout() {
    }
}
