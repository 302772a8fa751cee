/*
 * Ids for four string resources whose names pair an on_stream click with tracking_info_missing.
 */
package tv.twitch.android.shared.ui.cards;

public final class R$string {
    public static int on_stream_avatar_clicked_tracking_info_missing = 2132085692;
    public static int on_stream_clicked_tracking_info_missing = 2132085693;
    public static int on_stream_more_options_clicked_tracking_info_missing = 2132085694;
    public static int on_stream_tag_clicked_tracking_info_missing = 2132085695;

    private R$string() {
    }
}
