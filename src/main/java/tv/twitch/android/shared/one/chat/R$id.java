/*
 * Holds the integer view ids used by this module's layouts; the binding classes pass them to
 * ViewBindings.findChildViewById and, when a lookup fails, to getResourceName for the error text.
 * The fields are static but not final, so they are not compile-time constants and cannot serve as
 * switch case labels.
 */
package tv.twitch.android.shared.one.chat;

public final class R$id {
    /**
     * accent_frame_layout, chat_header_barrier, chat_message, chat_message_header, emote_icon,
     * notice_icon, system_message and user_notice_views are the children that
     * OneChatMessageBinding.bind requires.
     */
    public static int accent_frame_layout = 2131427491;
    public static int balance_change_animation = 2131427889;
    public static int bits_button = 2131427943;
    public static int channel_points_button = 2131428352;
    public static int chat_header_barrier = 2131428400;
    public static int chat_message = 2131428406;
    public static int chat_message_header = 2131428407;
    public static int divider = 2131428941;
    public static int emote_icon = 2131429116;
    public static int emote_picker = 2131429124;
    /**
     * The two new_event_pill ids are the children that OneChatHighlightPillBinding.bind requires.
     */
    public static int new_event_pill_icon = 2131430341;
    public static int new_event_pill_text = 2131430342;
    public static int notice_icon = 2131430383;
    /**
     * OneChatLayoutBinding.bind looks up twelve of the one_chat_ ids, along with unprefixed ids
     * such as bits_button and split_button.
     */
    public static int one_chat_accent = 2131430440;
    public static int one_chat_automod_snackbar = 2131430441;
    public static int one_chat_bottom_barrier = 2131430444;
    public static int one_chat_callout = 2131430445;
    public static int one_chat_expanded_chat_container = 2131430448;
    public static int one_chat_follow_sub_button_container = 2131430449;
    public static int one_chat_highlight_pill_container = 2131430450;
    public static int one_chat_horizontal_left = 2131430451;
    public static int one_chat_horizontal_position_title = 2131430452;
    public static int one_chat_horizontal_right = 2131430453;
    public static int one_chat_message = 2131430455;
    public static int one_chat_message_actions_draggable_area = 2131430456;
    public static int one_chat_message_draggable_area = 2131430457;
    public static int one_chat_message_left_spacing = 2131430460;
    public static int one_chat_message_right_spacing = 2131430461;
    public static int one_chat_tooltip = 2131430464;
    public static int one_chat_top_barrier = 2131430465;
    public static int one_chat_vertical_bottom = 2131430466;
    public static int one_chat_vertical_middle = 2131430467;
    public static int one_chat_vertical_position_title = 2131430468;
    public static int one_chat_vertical_top = 2131430469;
    public static int show_chat_icon = 2131431583;
    public static int split_button = 2131431688;
    public static int split_button_left_spacing = 2131431689;
    public static int split_button_right_spacing = 2131431690;
    public static int system_message = 2131431987;
    public static int user_notice_views = 2131432311;

    /**
     * The private constructor blocks instantiation, so the ids are reached only through the static
     * fields.
     */
    private R$id() {
    }
}
