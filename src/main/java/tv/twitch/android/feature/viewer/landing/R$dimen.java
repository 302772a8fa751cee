/*
 * Holds one int dimension resource id for the bottom navigation profile size.
 */
package tv.twitch.android.feature.viewer.landing;

public final class R$dimen {
    public static int bottom_navigation_profile_size = 2131165357;

    private R$dimen() {
    }
}
