/*
 * Holds layout resource IDs; StreamInfoPreviewLayoutBinding.inflate reads
 * stream_info_preview_layout from here.
 */
package tv.twitch.android.shared.creator.stream.info;

public final class R$layout {
    public static int fragment_stream_info = 0x7f0e01ea;
    public static int stream_info_preview_layout = 0x7f0e043d;

    private R$layout() {
    }
}
