/*
 * Holds int identifiers of dimension resources; each field is a key to look up in the app's
 * resources, not a size in pixels.
 */
package tv.twitch.android.shared.community.points;

public final class R$dimen {
    public static int community_points_rewards_max_width = 2131165484;
    public static int copo_interstitial_image_size = 2131165513;
    public static int copo_modification_icon_size = 2131165516;

    private R$dimen() {
    }
}
