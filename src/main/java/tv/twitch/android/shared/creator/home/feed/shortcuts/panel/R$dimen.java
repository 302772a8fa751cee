/*
 * Holds the resource id of the minimum card width dimension for the shortcuts panel.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel;

public final class R$dimen {
    public static int creator_home_feed_shortcuts_panel_card_min_width = 2131165547;

    private R$dimen() {
    }
}
