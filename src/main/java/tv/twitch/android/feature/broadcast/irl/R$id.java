/*
 * Holds 20 static int view ids that code uses to look up views. The class is final with a private
 * constructor, so only its fields are ever used.
 */
package tv.twitch.android.feature.broadcast.irl;

/**
 * The fields are not final, so matching a view's id against them needs if/else comparisons rather
 * than switch case labels.
 */
public final class R$id {
    public static int action_overflow_button = 2131427569;
    public static int action_overflow_dismiss_area = 2131427570;
    public static int action_overflow_menu_container = 2131427571;
    public static int activity_feed_container = 2131427585;
    public static int bottom_sheet_behavior_coordinator_layout = 2131428014;
    public static int broadcast_button_container = 2131428045;
    public static int broadcast_feedback_layout = 2131428058;
    public static int chat_container = 2131428392;
    public static int chat_message_recycler_view = 2131428412;
    public static int chat_more_messages_below_text = 2131428416;
    public static int collapsed_activity_feed_container = 2131428536;
    public static int controls_container = 2131428662;
    public static int dismiss_button = 2131428933;
    public static int expanded_activity_feed_container = 2131429231;
    public static int irl_preview_container = 2131429838;
    public static int microphone_button = 2131430131;
    public static int stream_info_preview_container = 2131431818;
    public static int stream_stats_container = 2131431842;
    public static int swap_camera_button = 2131431974;
    public static int switch_scene_button = 2131431981;

    private R$id() {
    }
}
