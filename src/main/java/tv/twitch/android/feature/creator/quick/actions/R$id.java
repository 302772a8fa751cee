/*
 * Holds resource IDs for the quick-actions layout: containers for the edit-stream-info,
 * raid-channel, share-stream and stream-marker actions, plus its guideline and spacing views.
 */
package tv.twitch.android.feature.creator.quick.actions;

public final class R$id {
    public static int edit_stream_info_container = 2131429073;
    public static int horizontal_guideline = 2131429702;
    public static int horizontal_spacing = 2131429707;
    public static int raid_channel_container = 2131431111;
    public static int share_stream_container = 2131431559;
    public static int stream_marker_container = 2131431830;
    public static int vertical_spacing = 2131432382;
    public static int width_guideline = 2131432615;

    private R$id() {
    }
}
