/*
 * Holds the integer resource ids of the three layouts in this panel, read statically. The private
 * constructor blocks instances.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

public final class R$layout {
    public static int creator_home_feed_actions_panel_about_me_card_action_item_layout = 2131624219;
    public static int creator_home_feed_actions_panel_about_me_card_layout = 2131624220;
    public static int creator_home_feed_actions_panel_layout = 2131624221;

    private R$layout() {
    }
}
