/*
 * Resource ids of the two card background drawables in the shortcuts panel, one for editing stream
 * info and one for posting a stream schedule.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel;

public final class R$drawable {
    public static int creator_home_feed_shortcuts_panel_edit_stream_info_card_background = 2131231187;
    public static int creator_home_feed_shortcuts_panel_post_stream_schedule_card_background = 2131231188;

    private R$drawable() {
    }
}
