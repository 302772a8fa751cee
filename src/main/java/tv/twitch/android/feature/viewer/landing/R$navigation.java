/*
 * Holds four int navigation resource ids: one for the bottom navigation fragment and three for the
 * viewer activity, explore and profile tabs.
 */
package tv.twitch.android.feature.viewer.landing;

public final class R$navigation {
    public static int bottom_navigation_fragment = 2131886080;
    public static int viewer_activity_navigation = 2131886088;
    public static int viewer_explore_navigation = 2131886089;
    public static int viewer_profile_navigation = 2131886090;

    private R$navigation() {
    }
}
