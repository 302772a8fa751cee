/*
 * Resource IDs for the stream preview views, written as decimal ints; StreamPreviewLayoutBinding
 * and StreamPreviewOverlayBinding look up children by these values.
 */
package tv.twitch.android.shared.creator.stream.preview;

public final class R$id {
    public static int edit_stream_info = 2131429072;
    public static int live_indicator = 2131429944;
    public static int muted_icon = 2131430294;
    public static int offline_banner = 2131430426;
    public static int open_stream_manager = 2131430476;
    public static int stream_loading_indicator = 2131431827;
    public static int stream_preview_barrier = 2131431833;
    public static int stream_preview_overlay = 2131431835;
    public static int stream_preview_player_container = 2131431836;

    /**
     * Prevents instantiation.
     */
    private R$id() {
    }
}
