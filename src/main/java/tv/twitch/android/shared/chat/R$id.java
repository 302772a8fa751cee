/*
 * View ids for the shared chat screens, from message rows and headers to moderation actions,
 * pinned messages, emote cards, viewer lists and memory debug readouts. Fields are listed in name
 * order, and their values rise in that same order from 2131427491 to 2131432608. The values have
 * gaps, so no id can be derived from another. Every field is a public static int that is not final
 * and is read by name wherever a view is looked up. The private constructor keeps the class from
 * being created from outside.
 */
package tv.twitch.android.shared.chat;

public final class R$id {

    public static int accent_frame_layout = 2131427491;

    public static int animation_chance_field = 2131427719;

    public static int animation_duration_field = 2131427720;

    /**
     * The three badge ids are consecutive, 2131427782 to 2131427784, one for each numbered badge
     * field.
     */
    public static int author_room_badge1 = 2131427782;

    public static int author_room_badge2 = 2131427783;

    public static int author_room_badge3 = 2131427784;

    /**
     * The memory readout ids cover avg, min and max used memory plus max total memory, each for
     * jvm and native, and every one has its own value. They are spread through the list by name,
     * for example avg_jvm_used_memory_kbs at 2131427851 and max_jvm_memory_kbs at 2131430042.
     */
    public static int avg_jvm_used_memory_kbs = 2131427851;

    public static int avg_native_used_memory_kbs = 2131427852;

    public static int ban_text = 2131427892;

    public static int banned_subtext = 2131427895;

    public static int banned_text = 2131427896;

    public static int bits_amount = 2131427937;

    public static int bits_spend_progress = 2131427960;

    public static int bits_username = 2131427965;

    public static int bottom_paid_amount = 2131428010;

    public static int button_request = 2131428150;

    public static int button_view_note = 2131428153;

    public static int cancel_button = 2131428192;

    public static int cell_container = 2131428326;

    public static int channel_button = 2131428342;

    public static int channel_name = 2131428350;

    public static int charity_user_notice_button = 2131428384;

    public static int chat_banned_replacement_container = 2131428388;

    public static int chat_bits_container = 2131428389;

    public static int chat_content_container = 2131428393;

    public static int chat_header_container = 2131428401;

    public static int chat_history_container = 2131428402;

    /**
     * chat_message_item here is a view id, 2131428410, while R$layout holds a field of the same
     * name with 2131624106, so reading it from the wrong class gives a different number.
     */
    public static int chat_message = 2131428406;

    public static int chat_message_header = 2131428407;

    public static int chat_message_input_view_container = 2131428409;

    public static int chat_message_item = 2131428410;

    public static int chat_message_recycler_view = 2131428412;

    public static int chat_more_messages_below_text = 2131428416;

    public static int chat_name = 2131428417;

    public static int chat_private_callouts_container = 2131428422;

    public static int chat_rules_accept = 2131428431;

    public static int chat_rules_text_view = 2131428432;

    public static int cheering_generic_user_notice_button = 2131428467;

    public static int cheering_highlighted_user_notice_button = 2131428468;

    public static int chomment_root_view = 2131428473;

    public static int chomment_text_view = 2131428474;

    public static int community_highlight_container = 2131428556;

    public static int compact_pill_carousel_container = 2131428571;

    public static int confirm_button = 2131428592;

    public static int conversation_unread_count = 2131428666;

    public static int created_date = 2131428715;

    /**
     * debug_view_container and debug_view_layout are adjacent ids, 2131428838 and 2131428839.
     */
    public static int debug_view_container = 2131428838;

    public static int debug_view_layout = 2131428839;

    public static int deleted_message = 2131428861;

    public static int dialog_content = 2131428894;

    public static int dismiss_pinned_message_button = 2131428936;

    public static int divider = 2131428941;

    public static int emote_animation_indicator_icon = 2131429105;

    public static int emote_card_loaded_content = 2131429107;

    public static int emote_desc = 2131429109;

    public static int emote_icon = 2131429116;

    public static int emote_name = 2131429122;

    public static int error_container = 2131429187;

    public static int expanded_child_container = 2131429232;

    public static int expanded_paid_pinned_chat = 2131429236;

    public static int extension_button_container = 2131429265;

    public static int extensions_container = 2131429274;

    public static int follow_button = 2131429368;

    public static int follow_button_text = 2131429376;

    public static int follow_icon = 2131429384;

    public static int follow_sub_button_container = 2131429387;

    public static int follow_text = 2131429389;

    public static int gift_sub_text = 2131429500;

    public static int goal_progress_bar = 2131429534;

    public static int goal_progress_text = 2131429535;

    public static int harassment_view = 2131429637;

    public static int ignore_reasons = 2131429748;

    public static int ignore_text = 2131429749;

    public static int ignore_title = 2131429750;

    public static int leaderboards_container = 2131429897;

    public static int leaderboards_extensions_container = 2131429898;

    public static int leaderboards_icon = 2131429901;

    public static int leaderboards_with_extension_header = 2131429906;

    public static int live_indicator = 2131429944;

    /**
     * This has the same value as loading_indicator in the challenge gates R$id, 2131429960, so a
     * view found through either class matches the same id.
     */
    public static int loading_indicator = 2131429960;

    public static int main_chat_container = 2131429986;

    public static int max_jvm_memory_kbs = 2131430042;

    public static int max_jvm_used_memory_kbs = 2131430043;

    public static int max_native_memory_kbs = 2131430044;

    public static int max_native_used_memory_kbs = 2131430045;

    public static int mention_text = 2131430059;

    public static int message = 2131430093;

    public static int min_jvm_used_memory_kbs = 2131430152;

    public static int min_native_used_memory_kbs = 2131430153;

    /**
     * The six mod_action ids run from 2131430163 to 2131430168, followed directly by
     * mod_grant_moderator at 2131430169 and mod_revoke_moderator at 2131430170.
     */
    public static int mod_action_ban = 2131430163;

    public static int mod_action_copy = 2131430164;

    public static int mod_action_delete = 2131430165;

    public static int mod_action_timeout = 2131430166;

    public static int mod_action_unban = 2131430167;

    public static int mod_action_untimeout = 2131430168;

    public static int mod_grant_moderator = 2131430169;

    public static int mod_revoke_moderator = 2131430170;

    public static int mod_text = 2131430171;

    public static int mod_user_actions = 2131430172;

    public static int moderation_separator = 2131430175;

    public static int more_icon = 2131430188;

    public static int muted_icon = 2131430294;

    public static int name = 2131430309;

    public static int notice_icon = 2131430383;

    public static int other_view = 2131430504;

    public static int overflow_image_view = 2131430528;

    public static int overwrite_animation_duration_button = 2131430543;

    public static int paid_amount = 2131430554;

    public static int paid_message = 2131430556;

    /**
     * This carousel id, 2131430557, is separate from pinned_cheer_carousel_recycler at 2131430662,
     * so each carousel is found only through its own field.
     */
    public static int paid_pinned_chat_carousel_recycler = 2131430557;

    public static int paid_pinned_chat_container = 2131430558;

    public static int paid_user = 2131430561;

    public static int paid_user_badge = 2131430562;

    public static int paid_username = 2131430563;

    /**
     * The two pc_cta ids differ only in suffix and value, 2131430612 and 2131430613, so each must
     * be looked up by its own name.
     */
    public static int pc_cta_button_as_icon = 2131430612;

    public static int pc_cta_button_as_text = 2131430613;

    public static int pc_thumbnail = 2131430618;

    public static int pc_title_text = 2131430619;

    public static int percent_text_only_field = 2131430624;

    public static int pill_border = 2131430655;

    public static int pill_overlay = 2131430656;

    public static int pill_progress = 2131430657;

    public static int pinned_by_text = 2131430659;

    public static int pinned_chat_message = 2131430660;

    /**
     * pinned_chat_message, pinned_chat_progress_bar and pinned_cheer_carousel_recycler follow
     * pinned_by_text one after another, 2131430659 to 2131430662.
     */
    public static int pinned_chat_progress_bar = 2131430661;

    public static int pinned_cheer_carousel_recycler = 2131430662;

    public static int profile_image = 2131431011;

    public static int progress_spinner = 2131431056;

    public static int related_emote_animation_indicator_icon = 2131431217;

    public static int related_emote_icon = 2131431218;

    public static int related_emote_modifier_icon = 2131431219;

    public static int related_emotes = 2131431220;

    public static int reload_button = 2131431221;

    public static int report_button = 2131431242;

    public static int report_text = 2131431263;

    public static int reward_gift_user_notice_button = 2131431319;

    public static int rules_group = 2131431370;

    /**
     * scrollView and scrollview differ only in letter case, which Java treats as two fields, here
     * 2131431412 and 2131431419. The uppercase V sorts first, which matches the rising values.
     */
    public static int scrollView = 2131431412;

    public static int scrollview = 2131431419;

    public static int sent_at_text = 2131431526;

    public static int sent_by_username = 2131431527;

    public static int separator_spacer = 2131431529;

    public static int spacer = 2131431668;

    public static int spam_uptime = 2131431672;

    public static int spam_view = 2131431673;

    public static int start_stop_chat_spam = 2131431730;

    public static int stranger_whisper_confirmation = 2131431801;

    public static int stranger_whisper_dialogue_explanation = 2131431804;

    public static int subs_cta_header_separator = 2131431905;

    public static int subscribe_button = 2131431911;

    public static int subscribe_button_text = 2131431916;

    public static int subscribe_icon = 2131431920;

    public static int subtext = 2131431947;

    public static int system_message = 2131431987;

    public static int time = 2131432117;

    public static int timeout_text = 2131432123;

    public static int unban_group = 2131432265;

    public static int unban_note = 2131432266;

    public static int unban_request_input = 2131432267;

    /**
     * Ban-related text ids each have their own value. ban_text is 2131427892 near the start,
     * timeout_text is 2131432123, and unban, unmod and untimeout text sort later, from 2131432269
     * to 2131432280.
     */
    public static int unban_text = 2131432269;

    public static int unmod_text = 2131432278;

    public static int untimeout_text = 2131432280;

    public static int usage_notice = 2131432300;

    public static int user_group_description = 2131432304;

    public static int user_group_expanded_indicator = 2131432305;

    public static int user_group_icon = 2131432306;

    public static int user_group_title = 2131432307;

    public static int user_logo = 2131432308;

    /**
     * user_name at 2131432309 and username at 2131432314 are likewise two distinct ids despite the
     * similar names.
     */
    public static int user_name = 2131432309;

    public static int username = 2131432314;

    public static int view_info_text = 2131432432;

    /**
     * viewer_list, its close button and its error container are consecutive, 2131432485 to
     * 2131432487.
     */
    public static int viewer_list = 2131432485;

    public static int viewer_list_close_button = 2131432486;

    public static int viewer_list_error_container = 2131432487;

    public static int viewer_milestone_user_notice_button = 2131432494;

    /**
     * whisper_text is the last and highest id in the list, 2131432608.
     */
    public static int whisper_text = 2131432608;

    private R$id() {
    }
}
