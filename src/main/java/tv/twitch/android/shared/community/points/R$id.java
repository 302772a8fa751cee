/*
 * Maps view identifier names to int values for the points package, with all access through static
 * fields because the one constructor is private. Every field is public, static and not final, so
 * readers get the current value at run time rather than a constant fixed when their own code was
 * built, and any assignment would be seen by every later reader. The values rise in the same order
 * as the names, from back_button at 2131427857 to winner_callout_text_right at 2131432619.
 */
package tv.twitch.android.shared.community.points;

public final class R$id {
    public static int back_button = 2131427857;
    public static int balance_description_text = 2131427890;
    public static int blocked_user_message = 2131427970;
    public static int bottom_sheet_container = 2131428015;
    /**
     * callout_icon (2131428161) and callout_text (2131428163) differ by 2, so values are not
     * consecutive and no id can be found by adding one to a neighbour's value.
     */
    public static int callout_icon = 2131428161;
    public static int callout_text = 2131428163;
    public static int channel_points_percentage_description = 2131428354;
    public static int channel_points_pool_description = 2131428356;
    /**
     * The pool, vote, voter, return-ratio and total-voters rows each have separate left and right
     * ids, for example 2131428357 for the left amount and 2131428359 for the right, so each side
     * has to be named by its own field.
     */
    public static int channel_points_pool_left_amount = 2131428357;
    public static int channel_points_pool_left_image = 2131428358;
    public static int channel_points_pool_right_amount = 2131428359;
    public static int channel_points_pool_right_image = 2131428360;
    public static int community_points_balance_change = 2131428557;
    public static int community_points_button_layout = 2131428559;
    public static int community_points_content_container = 2131428560;
    public static int community_points_icon = 2131428563;
    /**
     * Names ending in animation here, such as confetti_animation and error_animation, are view ids
     * like the rest of this class, kept apart from any animator resource.
     */
    public static int community_points_icon_animation = 2131428564;
    public static int community_points_new_item_indicator = 2131428565;
    public static int community_points_total = 2131428569;
    public static int confetti_animation = 2131428590;
    public static int confirm_button = 2131428592;
    public static int confirm_button_container = 2131428593;
    public static int copo_currency_icon = 2131428688;
    public static int copo_milestone_streak_tracker = 2131428689;
    public static int copo_point_amount = 2131428691;
    public static int copo_rewards_list_container = 2131428692;
    public static int countdown_text = 2131428703;
    public static int dismiss_button = 2131428933;
    public static int dismiss_icon = 2131428935;
    public static int earn_button = 2131429004;
    public static int earn_description = 2131429005;
    public static int earn_description_detail = 2131429006;
    public static int earn_descriptions_container = 2131429007;
    public static int earn_icon = 2131429008;
    public static int earn_text = 2131429009;
    public static int earn_title = 2131429010;
    public static int emote_grid_container = 2131429112;
    public static int emote_grid_description = 2131429113;
    public static int emote_icon = 2131429116;
    public static int error_animation = 2131429183;
    public static int error_description = 2131429188;
    public static int error_image = 2131429192;
    public static int event_countdown = 2131429218;
    public static int event_subtitle = 2131429219;
    public static int event_title = 2131429220;
    public static int external_prediction_amount = 2131429279;
    public static int faq_layout = 2131429286;
    /**
     * The goal_ ids run from 2131429508 to 2131429538 with gaps: 2131429509, 2131429514,
     * 2131429532 and 2131429535 belong to no field here. The run stays sorted but is not dense.
     */
    public static int goal_amount_needed = 2131429508;
    public static int goal_button_disabled = 2131429510;
    public static int goal_button_left = 2131429511;
    public static int goal_button_right = 2131429512;
    public static int goal_contribute_to_goal_animation = 2131429513;
    public static int goal_contribution_details = 2131429515;
    public static int goal_contribution_success = 2131429516;
    public static int goal_countdown_text = 2131429517;
    public static int goal_description_text = 2131429518;
    public static int goal_details_progress_bar = 2131429519;
    public static int goal_ended_action_button = 2131429520;
    public static int goal_ended_channel_points_text = 2131429521;
    public static int goal_ended_icon = 2131429522;
    public static int goal_ended_percent_text = 2131429523;
    public static int goal_ended_text = 2131429524;
    public static int goal_ended_title_text = 2131429525;
    public static int goal_icon = 2131429526;
    public static int goal_item_container = 2131429527;
    public static int goal_pointer = 2131429528;
    public static int goal_pointer_arrow = 2131429529;
    public static int goal_pointer_image = 2131429530;
    public static int goal_pointer_text = 2131429531;
    public static int goal_points_raised = 2131429533;
    public static int goal_progress_bar = 2131429534;
    public static int goal_successfully_contributed_text = 2131429536;
    public static int goal_thank_you_text = 2131429537;
    public static int goal_title = 2131429538;
    public static int header_title = 2131429650;
    /**
     * highest_vote_amount (2131429667) is a separate id from the left and right variants below, so
     * a single-sided view and a two-sided view are reached through different fields.
     */
    public static int highest_vote_amount = 2131429667;
    public static int highest_vote_left_amount = 2131429671;
    public static int highest_vote_left_image = 2131429672;
    public static int highest_vote_right_amount = 2131429673;
    public static int highest_vote_right_image = 2131429674;
    public static int highest_voter_left_amount = 2131429678;
    public static int highest_voter_left_image = 2131429679;
    public static int highest_voter_name = 2131429680;
    public static int highest_voter_right_amount = 2131429681;
    public static int highest_voter_right_image = 2131429682;
    /**
     * This value falls inside the highlights package's R$id sequence, just after
     * highlight_tab_layout at 2131429692 and before highlights_pager at 2131429696, so the two
     * listings interleave in one ascending run.
     */
    public static int highlight_timing_indicator = 2131429693;
    public static int learn_more_text = 2131429909;
    public static int left_outcome_percentage = 2131429917;
    public static int left_outcome_progress = 2131429918;
    public static int left_outcome_title = 2131429919;
    public static int loaded_network_image = 2131429954;
    public static int locked_input_time = 2131429974;
    public static int loss_text = 2131429981;
    public static int make_left_prediction = 2131429991;
    public static int make_right_prediction = 2131429992;
    public static int marquee_bg = 2131430000;
    public static int marquee_text = 2131430001;
    public static int menu_icon = 2131430065;
    public static int milestone_new_item_indicator = 2131430143;
    public static int milestone_progress_bar = 2131430144;
    public static int milestone_share_button = 2131430145;
    public static int milestone_streak_info_button = 2131430146;
    public static int milestone_sub_text = 2131430147;
    public static int milestone_title = 2131430148;
    public static int modification_icon = 2131430176;
    public static int modifications_list_recycler_view = 2131430177;
    public static int more_button = 2131430186;
    public static int multiplier_text = 2131430288;
    public static int network_image_container = 2131430328;
    public static int onboarding_description = 2131430432;
    public static int onboarding_description_learn_more = 2131430433;
    public static int option_details_pager = 2131430480;
    /**
     * outcome_edit, outcome_left_edit and outcome_right_edit are three distinct ids: 2131430507,
     * 2131430508 and 2131430514.
     */
    public static int outcome_badge = 2131430505;
    public static int outcome_description_text = 2131430506;
    public static int outcome_edit = 2131430507;
    public static int outcome_left_edit = 2131430508;
    /**
     * The spend ids come in plain, left and right forms: 2131430518, 2131430510 and 2131430516.
     * The spectator-spend ids follow the same pattern with 2131430517, 2131430509 and 2131430515.
     */
    public static int outcome_left_spectator_spend = 2131430509;
    public static int outcome_left_spend = 2131430510;
    public static int outcome_percent = 2131430511;
    public static int outcome_progress = 2131430512;
    public static int outcome_return_ratio = 2131430513;
    public static int outcome_right_edit = 2131430514;
    public static int outcome_right_spectator_spend = 2131430515;
    public static int outcome_right_spend = 2131430516;
    public static int outcome_spectator_spend = 2131430517;
    public static int outcome_spend = 2131430518;
    public static int outcome_title = 2131430519;
    public static int outcome_total_points = 2131430521;
    public static int outcome_voters = 2131430522;
    public static int outcomes_container = 2131430523;
    public static int overlay_icon = 2131430537;
    public static int payouts_text = 2131430607;
    public static int percent_raised = 2131430622;
    public static int percent_raised_subtext = 2131430623;
    public static int points_earned = 2131430705;
    public static int points_spent_text = 2131430707;
    /**
     * points_spent_text has plain, left and right variants, 2131430707 to 2131430709, in
     * consecutive values because their names sort next to each other.
     */
    public static int points_spent_text_left = 2131430708;
    public static int points_spent_text_right = 2131430709;
    public static int pool_text = 2131430717;
    public static int prediction_badge = 2131430736;
    public static int prediction_detail_subtext = 2131430737;
    public static int prediction_detail_text = 2131430738;
    public static int prediction_event_countdown = 2131430740;
    public static int prediction_event_description_text = 2131430741;
    public static int prediction_event_details_container = 2131430742;
    public static int prediction_event_item_container = 2131430743;
    public static int prediction_event_subtitle = 2131430744;
    public static int prediction_event_title = 2131430745;
    public static int prediction_help_feedback = 2131430746;
    public static int prediction_help_instructions = 2131430747;
    public static int prediction_help_report = 2131430748;
    public static int prediction_help_terms = 2131430749;
    public static int prediction_highlight_container = 2131430750;
    public static int prediction_icon = 2131430751;
    public static int prediction_input_time = 2131430752;
    public static int prediction_multi_bar = 2131430753;
    public static int prediction_outcome_container = 2131430754;
    public static int prediction_outcome_text = 2131430755;
    public static int prediction_progress_left_indicator = 2131430756;
    public static int prediction_progress_right_indicator = 2131430757;
    public static int prediction_prompt = 2131430758;
    public static int prediction_sub_text = 2131430759;
    public static int prediction_title = 2131430760;
    public static int prediction_win_text = 2131430761;
    public static int predictions_tab_layout = 2131430764;
    public static int ratio_detail_text = 2131431145;
    public static int report_layout = 2131431256;
    public static int reset_tos = 2131431297;
    /**
     * return_ratio_* here and outcome_return_ratio (2131430513) above are different fields, so a
     * lookup with one will not reach the view registered under the other.
     */
    public static int return_ratio_left_amount = 2131431311;
    public static int return_ratio_left_image = 2131431312;
    public static int return_ratio_right_amount = 2131431313;
    public static int return_ratio_right_image = 2131431314;
    public static int reward_container = 2131431317;
    public static int reward_cost_text = 2131431318;
    public static int reward_icon = 2131431320;
    public static int reward_inner_container = 2131431321;
    public static int reward_options = 2131431324;
    public static int reward_title = 2131431327;
    public static int right_outcome_percentage = 2131431338;
    public static int right_outcome_progress = 2131431339;
    public static int right_outcome_title = 2131431340;
    public static int see_details_text = 2131431490;
    public static int spectator_voted_text = 2131431675;
    /**
     * The short name start still sorts in place, between spectator_voted_text at 2131431675 and
     * title_text at 2131432138.
     */
    public static int start = 2131431718;
    public static int title_text = 2131432138;
    public static int total_pooled_points = 2131432186;
    public static int total_voters_left_amount = 2131432195;
    public static int total_voters_left_image = 2131432196;
    public static int total_voters_right_amount = 2131432197;
    public static int total_voters_right_image = 2131432198;
    /**
     * watch_streak_count and watch_streak_icon hold adjacent values, 2131432569 and 2131432570,
     * since no other name in this class sorts between them.
     */
    public static int watch_streak_count = 2131432569;
    public static int watch_streak_icon = 2131432570;
    public static int win_text = 2131432616;
    /**
     * winner_callout_text has plain, left and right forms, 2131432617 to 2131432619, which close
     * the ascending sequence.
     */
    public static int winner_callout_text = 2131432617;
    public static int winner_callout_text_left = 2131432618;
    public static int winner_callout_text_right = 2131432619;

    /**
     * The private constructor keeps the class from being instantiated, so ids are read only as
     * static fields.
     */
    private R$id() {
    }
}
