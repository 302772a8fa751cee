/*
 * Integer identifiers for the video trimmer's dimension resources, one static field per name,
 * covering grabber width, playhead bar height and width, trimmer height and two vertical paddings.
 */
package tv.twitch.android.shared.stories.video.trimmer;

public final class R$dimen {
    public static int grabber_width = 2131165786;
    public static int playhead_bar_height = 2131166608;
    public static int playhead_bar_width = 2131166609;
    public static int video_trimmer_height = 2131166855;
    public static int video_trimmer_strip_vertical_padding = 2131166856;
    public static int video_trimmer_vertical_padding = 2131166857;

    private R$dimen() {
    }
}
