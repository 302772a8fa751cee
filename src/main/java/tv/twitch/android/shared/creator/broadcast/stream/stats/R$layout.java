/*
 * Layout ids for the two stream stats header orientations.
 */
package tv.twitch.android.shared.creator.broadcast.stream.stats;

public final class R$layout {
    public static int stream_stats_header_horizontal=2131625030;
    public static int stream_stats_header_vertical=2131625031;

    private R$layout() {}
}
