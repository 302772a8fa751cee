/*
 * Holds named integer view identifiers used by the channel preference screens, covering autohost
 * lists and priority, hosting search and reordering, raid settings, emote sections and modifiers,
 * and progress and profile views. The fields are static but not final, so they are not
 * compile-time constants: Java rejects them as switch case labels, and code has to compare them
 * with if statements. The private constructor stops the class from being instantiated.
 */
package tv.twitch.android.feature.channelprefs;

public final class R$id {
    public static int actionBar = 2131427537;
    public static int affiliate_settings = 2131427659;
    public static int amount_remaining = 2131427704;
    /**
     * The autohost fields that follow cover toggles, list and priority containers, loading
     * indicators, ordering options and the search bar for the autohost screens.
     */
    public static int autohost_channels = 2131427794;
    public static int autohost_enabled = 2131427795;
    public static int autohost_list = 2131427796;
    public static int autohost_list_container = 2131427797;
    public static int autohost_loading = 2131427801;
    public static int autohost_ordered = 2131427802;
    public static int autohost_priority = 2131427803;
    public static int autohost_priority_list = 2131427804;
    public static int autohost_priority_loading = 2131427805;
    public static int autohost_priority_options = 2131427806;
    public static int autohost_random = 2131427807;
    public static int autohost_search_bar = 2131427808;
    public static int autohost_search_results_container = 2131427809;
    public static int autohost_toggles = 2131427810;
    public static int autohosting = 2131427811;
    public static int channel_settings = 2131428371;
    public static int dismiss_button = 2131428933;
    public static int edit_host_list = 2131429019;
    /**
     * Emote identifiers cover the icon, section title, tier information and unlock state, with
     * separate names for modifier items.
     */
    public static int emote_icon = 2131429116;
    public static int emote_modifier_title = 2131429119;
    public static int emote_modifier_unlocked = 2131429120;
    public static int emote_modifiers_icon = 2131429121;
    public static int emote_section_tier_information = 2131429127;
    public static int emote_section_title = 2131429128;
    public static int emote_section_unlocked = 2131429129;
    public static int emote_view = 2131429132;
    /**
     * Hosting list identifiers cover the container, search input, the action button with its
     * progress bar, and the reorder close button.
     */
    public static int hosting_list_container = 2131429712;
    public static int hosting_search_input = 2131429713;
    public static int hostlist_action_button = 2131429714;
    public static int hostlist_action_progress_bar = 2131429715;
    public static int hostlist_reorder_close_button = 2131429716;
    public static int mission_block_group = 2131430161;
    public static int mission_text = 2131430162;
    public static int partner_settings = 2131430580;
    public static int prerecorded_autohost = 2131430773;
    public static int prerecorded_autohost_enabled = 2131430774;
    public static int profile_image = 2131431011;
    public static int progress_bar = 2131431046;
    /**
     * Raid identifiers cover the options group, settings container, allow, block and restricted
     * choices, and the loading indicator.
     */
    public static int raid_options = 2131431114;
    public static int raid_settings_container = 2131431115;
    public static int raids = 2131431124;
    public static int raids_allow = 2131431125;
    public static int raids_block = 2131431128;
    public static int raids_loading = 2131431130;
    public static int raids_restricted = 2131431131;
    public static int raids_with_options = 2131431132;
    public static int reward_text = 2131431326;
    public static int settings_container = 2131431539;
    public static int team_autohost = 2131432043;
    public static int team_autohost_enabled = 2131432044;
    public static int unlock_progress = 2131432276;
    public static int username = 2131432314;

    private R$id() {
    }
}
