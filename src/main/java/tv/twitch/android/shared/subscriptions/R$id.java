/*
 * Integer view identifiers for the subscriptions layouts, from gift lists and badge rows to
 * purchase buttons, tier details and a web view. Fields are in alphabetical name order, so a new
 * identifier belongs at its sorted position. Many names come in parallel families that differ only
 * by a prefix or suffix.
 */
package tv.twitch.android.shared.subscriptions;

public final class R$id {
    public static int accordion_header_text = 2131427528;
    public static int ad = 2131427595;
    public static int anonymous_gift_background = 2131427728;
    public static int anonymous_gifting_section = 2131427731;
    public static int anonymous_gifting_toggle = 2131427733;
    public static int background_tint = 2131427878;
    public static int badge = 2131427881;
    public static int badge_image = 2131427884;
    public static int badge_progress_bar = 2131427885;
    public static int benefits_container = 2131427922;
    public static int benefits_title_text = 2131427923;
    public static int bundle_icon = 2131428132;
    public static int bundle_text = 2131428133;
    public static int bundle_text_promotion = 2131428134;
    /**
     * cancel and cancel_button are separate identifiers. cancel_button holds the same value as
     * cancel_button in the video trimmer's R$id, so both names resolve to one view id.
     */
    public static int cancel = 2131428188;
    public static int cancel_button = 2131428192;
    public static int channel_description = 2131428343;
    public static int channel_logo = 2131428347;
    public static int channel_title = 2131428377;
    public static int close_button = 2131428526;
    public static int community_gift_list = 2131428553;
    public static int community_gift_product_view_container = 2131428555;
    public static int cta_container = 2131428770;
    public static int cta_in_page_container = 2131428771;
    public static int cta_section = 2131428775;
    public static int description_text = 2131428869;
    public static int dismiss_button = 2131428933;
    public static int emote = 2131429101;
    public static int emote_animation_indicator_icon = 2131429105;
    public static int emote_icon = 2131429116;
    public static int emote_image = 2131429118;
    public static int emote_text = 2131429130;
    /**
     * end_guideline and start_guideline form one pair, separate from the four page_ guidelines and
     * the two subscription_product_pager guidelines.
     */
    public static int end_guideline = 2131429170;
    /**
     * first_badge starts one of four badge families, first through fourth, each with a plain,
     * container, image and text identifier. Because of name order, third and fourth appear much
     * later, not next to these.
     */
    public static int first_badge = 2131429335;
    public static int first_badge_container = 2131429336;
    public static int first_badge_image = 2131429337;
    public static int first_badge_text = 2131429338;
    public static int follow_button_container = 2131429371;
    public static int fourth_badge = 2131429425;
    public static int fourth_badge_container = 2131429426;
    public static int fourth_badge_image = 2131429427;
    public static int fourth_badge_text = 2131429428;
    public static int gift_description_text = 2131429496;
    public static int header_container = 2131429644;
    public static int header_divider = 2131429647;
    public static int hype_train_pill = 2131429726;
    /**
     * landscape_dismiss_button and meow_dismiss_button are separate from dismiss_button, so each
     * dismiss control has its own lookup.
     */
    public static int landscape_dismiss_button = 2131429871;
    public static int last_seen_time_text = 2131429886;
    public static int legal_text = 2131429924;
    public static int list_container = 2131429940;
    public static int loading_indicator = 2131429960;
    public static int manage_text = 2131429994;
    public static int meow_dismiss_button = 2131430090;
    public static int meow_header_container = 2131430091;
    public static int meow_header_title = 2131430092;
    public static int next_eligible_time_text = 2131430351;
    public static int no_background = 2131430359;
    public static int no_results = 2131430364;
    /**
     * one_month starts the interval families one_month, three_months and six_months, each with
     * price, selector and title identifiers. Only the first uses the singular month.
     */
    public static int one_month_price = 2131430470;
    public static int one_month_selector = 2131430471;
    public static int one_month_title = 2131430472;
    public static int page_bottom_guideline = 2131430546;
    public static int page_end_guideline = 2131430547;
    public static int page_start_guideline = 2131430549;
    public static int page_top_guideline = 2131430552;
    public static int price_disclaimer = 2131430786;
    /**
     * The prime_ entries hold a progress view, a sub icon, text and toggle, and a subscribe button
     * icon and text. subscribed_with_prime further down is a separate family.
     */
    public static int prime_progress = 2131430796;
    public static int prime_sub_icon = 2131430797;
    public static int prime_sub_text = 2131430798;
    public static int prime_sub_toggle = 2131430799;
    public static int prime_subscribe_button_icon = 2131430801;
    public static int prime_subscribe_button_text = 2131430802;
    public static int product_emotes_container = 2131431002;
    public static int product_emotes_title = 2131431003;
    public static int profile_avatar = 2131431005;
    public static int progress = 2131431044;
    public static int promotion_text = 2131431064;
    /**
     * purchase_button has a _promotion twin, as bundle_text does, alongside the standalone
     * promotion_text.
     */
    public static int purchase_button = 2131431072;
    public static int purchase_button_promotion = 2131431073;
    public static int recipient_avatar = 2131431173;
    public static int recipient_banner = 2131431174;
    public static int recipient_display_name = 2131431175;
    public static int reset_timer_button = 2131431296;
    /**
     * second_badge follows the same plain, container, image and text pattern as first_badge.
     */
    public static int second_badge = 2131431469;
    public static int second_badge_container = 2131431470;
    public static int second_badge_image = 2131431471;
    public static int second_badge_text = 2131431472;
    public static int selector_bottom_spacer = 2131431523;
    public static int short_intervals_switch = 2131431571;
    public static int show_overlay_subscribe_button = 2131431588;
    public static int six_months_price = 2131431613;
    public static int six_months_selector = 2131431614;
    public static int six_months_title = 2131431615;
    public static int standard_gift_body = 2131431717;
    public static int start_guideline = 2131431724;
    public static int status_text = 2131431752;
    public static int sub_badge_section = 2131431862;
    public static int sub_button_container = 2131431864;
    public static int sub_content_container = 2131431866;
    /**
     * The sub_tier_ identifiers cover one tier's views: title, description, buy and more-options
     * buttons, extra emotes, and offered and original discount prices with their container.
     */
    public static int sub_tier_buy_button = 2131431881;
    public static int sub_tier_description = 2131431882;
    public static int sub_tier_discount_info_container = 2131431883;
    public static int sub_tier_discount_offered_price = 2131431884;
    public static int sub_tier_discount_original_price = 2131431885;
    public static int sub_tier_extra_emotes = 2131431886;
    public static int sub_tier_more_options_button = 2131431887;
    public static int sub_tier_title = 2131431888;
    /**
     * subscribe_button has background, icon and text companions. subscribe_cta_button,
     * subscribe_icon and subscribe_text are separate names, not part of that set.
     */
    public static int subscribe_button = 2131431911;
    public static int subscribe_button_background = 2131431912;
    public static int subscribe_button_icon = 2131431914;
    public static int subscribe_button_text = 2131431916;
    public static int subscribe_cta_button = 2131431917;
    public static int subscribe_cta_title = 2131431919;
    public static int subscribe_icon = 2131431920;
    public static int subscribe_text = 2131431921;
    public static int subscribed_with_prime_background = 2131431923;
    public static int subscribed_with_prime_icon = 2131431924;
    public static int subscribed_with_prime_text = 2131431925;
    public static int subscriber_badge_section_container = 2131431926;
    public static int subscription_pager = 2131431931;
    public static int subscription_platform = 2131431932;
    public static int subscription_product_content_container = 2131431936;
    public static int subscription_product_pager_guideline_end = 2131431938;
    public static int subscription_product_pager_guideline_start = 2131431939;
    public static int subscription_product_pager_view = 2131431940;
    public static int subscription_status = 2131431943;
    public static int subscription_tabs = 2131431944;
    public static int subscription_title = 2131431945;
    public static int terms_of_sale_text = 2131432053;
    public static int terms_of_service = 2131432054;
    public static int thank_you = 2131432090;
    public static int third_badge = 2131432101;
    public static int third_badge_container = 2131432102;
    public static int third_badge_image = 2131432103;
    public static int third_badge_text = 2131432104;
    public static int three_months_price = 2131432107;
    public static int three_months_selector = 2131432108;
    public static int three_months_title = 2131432109;
    /**
     * title and the title_ names are distinct identifiers. title_text has default and overlay
     * variants, the same naming used by several layouts in R$layout.
     */
    public static int title = 2131432127;
    public static int title_icon_image_view = 2131432135;
    public static int title_text = 2131432138;
    public static int title_text_default = 2131432139;
    public static int title_text_overlay = 2131432140;
    public static int web_view = 2131432597;

    private R$id() {
    }
}
