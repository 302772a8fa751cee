/*
 * Holds int identifiers of drawable resources for the points package; each value is a key to look
 * up, not an image.
 */
package tv.twitch.android.shared.community.points;

public final class R$drawable {
    /**
     * Values rise with the names, from april_fools_gradient at 2131230899 to ic_crystal_ball at
     * 2131231728.
     */
    public static int april_fools_gradient = 2131230899;
    public static int community_points_artwork = 2131231162;
    public static int community_points_claim_available_background = 2131231163;
    public static int community_points_earned_background = 2131231164;
    public static int ic_camera = 2131231686;
    public static int ic_claim = 2131231705;
    public static int ic_crystal_ball = 2131231728;

    private R$drawable() {
    }
}
