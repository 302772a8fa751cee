/*
 * Integer view identifiers for the drops screens, read by code that finds views in inflated
 * layouts. The fields are public static but not final, so they are not compile-time constants.
 * They cannot serve as switch case labels, and callers read their current value at run time
 * instead of having it inlined.
 */
package tv.twitch.android.feature.drops;

public final class R$id {
    /**
     * Each value must match the id the resource system assigned; a changed number makes a view
     * lookup return the wrong view or null.
     */
    public static int blocked_explainer_text = 2131427969;
    public static int campaign_content = 2131428174;
    public static int campaign_details_button = 2131428175;
    public static int campaign_end_time = 2131428178;
    public static int campaign_name = 2131428182;
    public static int campaign_start_time = 2131428184;
    public static int campaign_title = 2131428186;
    public static int claim_drop_button = 2131428485;
    public static int claim_drop_container = 2131428486;
    public static int connect_account_button = 2131428600;
    public static int connect_account_text = 2131428601;
    public static int connection_required = 2131428605;
    public static int count = 2131428699;
    public static int date_awarded = 2131428809;
    public static int details_link = 2131428884;
    public static int drop_details_fragment = 2131428966;
    public static int drop_name = 2131428967;
    public static int drop_progress_bar = 2131428968;
    public static int drop_progress_label = 2131428969;
    public static int drops_campaign_fragment = 2131428979;
    public static int drops_collapsing_toolbar = 2131428980;
    public static int drops_page_appbar = 2131428984;
    public static int drops_page_container = 2131428985;
    public static int drops_page_toolbar = 2131428987;
    public static int drops_pager_fragment = 2131428988;
    public static int drops_unavailable = 2131428991;
    public static int end_text = 2131429176;
    public static int error_container = 2131429187;
    public static int game_campaigns_fragment = 2131429470;
    public static int game_info = 2131429474;
    public static int game_name = 2131429476;
    public static int game_publisher = 2131429477;
    public static int game_thumbnail = 2131429484;
    public static int icon = 2131429732;
    public static int inventory_view_pager = 2131429831;
    public static int inventory_view_pager_toolbar = 2131429834;
    public static int last_awarded = 2131429885;
    public static int loading_indicator = 2131429960;
    public static int lock_icon = 2131429965;
    public static int progress_caption = 2131431050;
    public static int quantity_label = 2131431094;
    public static int quantity_number = 2131431095;
    public static int reward_icon = 2131431320;
    public static int reward_name = 2131431323;
    public static int reward_quantity = 2131431325;
    public static int section_connect_button = 2131431477;
    public static int section_earn_instructions = 2131431479;
    public static int section_redeem_instructions = 2131431482;
    public static int section_rewards = 2131431483;
    public static int see_channels_button = 2131431489;
    public static int start_text = 2131431731;

    /**
     * The private constructor stops instantiation, since the class only carries static fields.
     */
    private R$id() {
    }
}
