/*
 * Holds the turbo package's view identifiers as static int fields. The binding classes in this
 * package look up their child views under these same names through R.id.
 */
package tv.twitch.android.shared.turbo;

public final class R$id {
    /**
     * TurboAdBenefitsExpandedBinding.bind requires the ad_free, emote and vod detail, icon and
     * title ids.
     */
    public static int ad_free_detail = 2131427615;
    public static int ad_free_icon = 2131427616;
    public static int ad_free_title = 2131427617;
    /**
     * Both the expanded and the simple benefits bindings require the three background ids.
     */
    public static int background_ad_free = 2131427859;
    public static int background_emote = 2131427866;
    public static int background_vod = 2131427879;
    /**
     * Only TurboAdBenefitsSimpleBinding reads the benefit text ids, and the turbo_benefit_image
     * ids further down.
     */
    public static int benefit_text_ad_free = 2131427919;
    public static int benefit_text_emote = 2131427920;
    public static int benefit_text_vod = 2131427921;
    public static int billed_monthly_text = 2131427928;
    public static int cancel_anytime_text = 2131428190;
    public static int cancel_button = 2131428192;
    public static int cancel_on_other_platform = 2131428194;
    public static int emote_detail = 2131429111;
    public static int emote_icon = 2131429116;
    public static int emote_title = 2131429131;
    public static int error_icon = 2131429191;
    public static int error_retry_button = 2131429193;
    public static int error_retry_text = 2131429194;
    public static int error_title = 2131429198;
    public static int terms_of_sale_text = 2131432053;
    /**
     * Both benefits bindings look up the containers named turbo_benefit_ad_free,
     * turbo_benefit_emote and turbo_benefit_vod.
     */
    public static int turbo_benefit_ad_free = 2131432217;
    public static int turbo_benefit_detail = 2131432218;
    public static int turbo_benefit_detail_show_more = 2131432220;
    public static int turbo_benefit_emote = 2131432221;
    public static int turbo_benefit_header = 2131432222;
    public static int turbo_benefit_icon = 2131432223;
    public static int turbo_benefit_image_ad_free = 2131432224;
    public static int turbo_benefit_image_emote = 2131432225;
    public static int turbo_benefit_image_vod = 2131432226;
    public static int turbo_benefit_title = 2131432229;
    public static int turbo_benefit_vod = 2131432230;
    public static int turbo_benefits_detail_view = 2131432231;
    public static int turbo_benefits_detail_view_scroll = 2131432232;
    public static int turbo_benefits_recycler_view = 2131432233;
    public static int turbo_benefits_view = 2131432234;
    public static int turbo_close_icon = 2131432235;
    public static int turbo_dot = 2131432238;
    /**
     * TurboContainerViewBinding.bind requires turbo_frame_view and, below it, turbo_scroll_view.
     */
    public static int turbo_frame_view = 2131432239;
    public static int turbo_header_subtitle = 2131432241;
    public static int turbo_scroll_view = 2131432244;
    public static int turbo_subscribe_button = 2131432245;
    public static int turbo_subscription_fragment = 2131432246;
    public static int turbo_subscription_status = 2131432247;
    public static int turbo_subscription_status_title = 2131432248;
    public static int vod_detail = 2131432513;
    public static int vod_icon = 2131432517;
    public static int vod_title = 2131432523;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$id() {
    }
}
