/*
 * Integer identifier for the trimmer's editor overlay layout, the only layout this class lists.
 */
package tv.twitch.android.shared.stories.video.trimmer;

public final class R$layout {
    public static int video_trimmer_editor_overlay = 2131625184;

    private R$layout() {
    }
}
