package tv.twitch.android.shared.subscriptions;

/**
 * Integer identifiers for the subscriptions layouts, including community gift content and items,
 * follow and subscribe buttons, a subscription web view fragment, sub tier info panels,
 * subscription product content and pagers, a success screen and a theatre overlay subscribe button
 * with its debug menu.
 */
public final class R$layout {
    /**
     * Several layouts come in separate _default and _overlay variants, such as community gift
     * content, its recycler item view and subscription product content. Each variant is its own
     * layout, so editing one does not change the other.
     */
    public static int community_gift_content_default = 2131624146;
    public static int community_gift_content_overlay = 2131624147;
    public static int community_gift_product_view = 2131624148;
    public static int community_gift_recycler_item_view_default = 2131624149;
    public static int community_gift_recycler_item_view_overlay = 2131624150;
    public static int follow_subscribe_button_view = 2131624387;
    public static int fragment_subscription_web_view = 2131624427;
    public static int progress_loader_default = 2131624878;
    public static int sub_info_container = 2131625048;
    public static int sub_tier_info_cta = 2131625053;
    public static int sub_tier_info_main_panel = 2131625054;
    public static int sub_tier_info_secondary_panel = 2131625055;
    public static int subscribe_button_view = 2131625057;
    public static int subscribe_success = 2131625058;
    public static int subscriber_emote_item = 2131625063;
    public static int subscription_benefit_item = 2131625064;
    public static int subscription_info_panel_header = 2131625071;
    public static int subscription_product_content_default = 2131625073;
    public static int subscription_product_content_meow_landscape_full = 2131625074;
    public static int subscription_product_content_overlay = 2131625075;
    /**
     * subscription_product_pager_view has a _meow twin, just as subscription_product_content has a
     * meow_landscape_full variant.
     */
    public static int subscription_product_pager_view = 2131625077;
    public static int subscription_product_pager_view_meow = 2131625078;
    public static int subscription_product_view = 2131625086;
    public static int subscription_standard_gift_view = 2131625087;
    public static int theatre_overlay_subscribe_button_debug_menu = 2131625116;
    public static int theatre_overlay_subscribe_button_view = 2131625117;

    private R$layout() {
    }
}
