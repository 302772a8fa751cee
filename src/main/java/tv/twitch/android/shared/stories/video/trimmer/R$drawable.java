/*
 * Integer identifiers for the trimmer's left and right grab handle drawables.
 */
package tv.twitch.android.shared.stories.video.trimmer;

public final class R$drawable {
    public static int left_grab_handle = 2131232234;
    public static int right_grab_handle = 2131232631;

    private R$drawable() {
    }
}
