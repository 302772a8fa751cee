/*
 * Integer resource ids of the shortcuts panel's two layouts, the card list item and the panel.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel;

public final class R$layout {
    public static int creator_home_feed_shortcuts_panel_card_list_item = 2131624224;
    public static int creator_home_feed_shortcuts_panel_layout = 2131624225;

    private R$layout() {
    }
}
