/*
 * Holds two int string resource ids for activity tab page tracking values, one for notifications
 * and one for whispers.
 */
package tv.twitch.android.feature.viewer.landing;

public final class R$string {
    public static int activity_tab_notifications_page_tracking_value = 2132082788;
    public static int activity_tab_whispers_page_tracking_value = 2132082789;

    private R$string() {
    }
}
