/*
 * Holds the named layout constant for the channel skin view.
 */
package tv.twitch.android.feature.channelskins;

public final class R$layout {
    public static int channelskins_view = 2131624097;

    private R$layout() {
    }
}
