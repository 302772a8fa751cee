/*
 * Integer identifiers for subscription drawables: gift tile and interval selector backgrounds with
 * overlay variants, rounded shapes, decorational rays, numbered static gift bundles, a tab icon
 * background and a turbo benefit avatar.
 */
package tv.twitch.android.shared.subscriptions;

public final class R$drawable {
    public static int bg_anonymous_gift_tile = 2131230942;
    public static int bg_anonymous_gift_tile_overlay = 2131230943;
    public static int bg_ghost_overlay = 2131230959;
    public static int bg_offer_interval_selector = 2131230962;
    public static int bg_offer_interval_selector_overlay = 2131230963;
    /**
     * bg_rounded comes in a full form plus separate left, right and top variants, each with its
     * own identifier.
     */
    public static int bg_rounded = 2131230970;
    public static int bg_rounded_left = 2131230971;
    public static int bg_rounded_right = 2131230972;
    public static int bg_rounded_top = 2131230973;
    public static int ic_background_decorational_rays = 2131231658;
    /**
     * The six static_gift_bundle entries are numbered 1 through 6, the same numbering as the six
     * gift_bundle entries in R$raw.
     */
    public static int static_gift_bundle_1 = 2131232780;
    public static int static_gift_bundle_2 = 2131232781;
    public static int static_gift_bundle_3 = 2131232782;
    public static int static_gift_bundle_4 = 2131232783;
    public static int static_gift_bundle_5 = 2131232784;
    public static int static_gift_bundle_6 = 2131232785;
    public static int tab_icon_background = 2131232824;
    public static int turbo_benefit_avatar = 2131232879;

    private R$drawable() {
    }
}
