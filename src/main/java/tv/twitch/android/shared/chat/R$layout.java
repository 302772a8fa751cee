/*
 * Layout ids for the shared chat package, covering chat rows, dialogs, bottom sheets, pinned
 * message and cheer views, debug menus and the viewer list. Fields are ordered by name, and their
 * values rise from 2131624000 to 2131625212. They are static ints that are not final, and the
 * private constructor keeps the class from being created from outside.
 */
package tv.twitch.android.shared.chat;

public final class R$layout {

    public static int banned_chat_overlay = 2131624000;

    public static int callout_chat_item = 2131624071;

    public static int chat_debug_item_layout = 2131624099;

    public static int chat_debug_layout = 2131624100;

    public static int chat_header = 2131624102;

    public static int chat_history_divider_item = 2131624103;

    /**
     * This has the same name as a view id in R$id but a different value, 2131624106 against
     * 2131428410, so the layout id has to be read from this class.
     */
    public static int chat_message_item = 2131624106;

    public static int chat_messages_layout = 2131624107;

    public static int chat_moderation_menu = 2131624109;

    public static int chat_room_item = 2131624114;

    public static int chat_rules_bottomsheet = 2131624115;

    public static int chat_spammer_debug_view = 2131624117;

    public static int chat_user_dialog_fragment_view = 2131624119;

    public static int chat_view_delegate = 2131624121;

    public static int chomment_list_item = 2131624126;

    public static int creator_pinned_message_expanded_layout = 2131624235;

    public static int deleted_mod_notice = 2131624256;

    public static int emote_card_dialog = 2131624331;

    public static int emote_card_related_emote_item = 2131624332;

    public static int emote_card_related_emote_modifier_item = 2131624333;

    public static int filtered_text_bottom_sheet = 2131624382;

    public static int generic_user_notice_message_item = 2131624444;

    public static int ignore_reason_dialog_fragment = 2131624540;

    /**
     * paid_pinned_chat, its carousel and its compact pill run from 2131624734 to 2131624736, and
     * the message item then skips to 2131624738.
     */
    public static int paid_pinned_chat = 2131624734;

    public static int paid_pinned_chat_carousel_recyclerview = 2131624735;

    public static int paid_pinned_chat_compact_pill_item = 2131624736;

    public static int paid_pinned_chat_message_item = 2131624738;

    /**
     * pinned_cheer, its carousel and its compact pill mirror that set at 2131624767 to 2131624769.
     */
    public static int pinned_cheer = 2131624767;

    public static int pinned_cheer_carousel_recyclerview = 2131624768;

    public static int pinned_cheer_compact_pill_item = 2131624769;

    public static int raid_chat_item = 2131624887;

    public static int special_user_notice_message_item = 2131624969;

    public static int stranger_whisper_dialogue = 2131625018;

    public static int sub_goal_user_notice_message_item = 2131625047;

    public static int unban_request_bottom_sheet = 2131625154;

    public static int user_notice_debug_menu = 2131625161;

    /**
     * The three viewer list layouts are consecutive, 2131625210 to 2131625212.
     */
    public static int viewer_list_user_group_header = 2131625210;

    public static int viewer_list_user_row = 2131625211;

    public static int viewer_list_v2 = 2131625212;

    private R$layout() {
    }
}
