/*
 * Layout resource IDs; StreamPreviewLayoutBinding.inflate uses only stream_preview_layout.
 */
package tv.twitch.android.shared.creator.stream.preview;

public final class R$layout {
    public static int stream_preview_layout = 2131625025;
    public static int stream_preview_layout_landscape = 2131625026;

    private R$layout() {
    }
}
