/*
 * Holds generated integer view IDs for the esports feature's layouts, one static field per view
 * ID, which code passes to view lookups to find specific children. The fields are static but not
 * final, so javac reads them at run time rather than inlining their values into calling code. The
 * private constructor keeps the class from being instantiated, since it only serves as a holder of
 * constants.
 */
package tv.twitch.android.feature.esports;

public final class R$id {
    public static int bottom_info_container = 2131427996;
    public static int category_card_subtitle = 2131428281;
    public static int category_card_title = 2131428282;
    public static int category_thumbnail = 2131428312;
    public static int esports_category_header_box_art = 2131429199;
    public static int esports_category_header_subtitle = 2131429201;
    public static int esports_category_header_title = 2131429202;
    public static int esports_header_title = 2131429205;
    public static int esports_landing_list_container = 2131429206;
    public static int esports_live_channel_name = 2131429208;
    public static int esports_live_more_options = 2131429209;
    public static int esports_live_profile_icon = 2131429210;
    public static int esports_live_subtitle = 2131429211;
    public static int esports_live_title = 2131429212;
    public static int esports_replay_channel_name = 2131429213;
    public static int esports_replay_profile_icon = 2131429214;
    public static int esports_subheader_title = 2131429216;
    public static int live_indicator = 2131429944;
    public static int more_button = 2131430186;
    public static int profile_icon = 2131431010;
    public static int profile_subtitle = 2131431022;
    public static int profile_title = 2131431023;
    public static int replay_subtitle = 2131431236;
    public static int replay_title = 2131431237;
    public static int see_all_button = 2131431488;
    public static int stream_preview = 2131431832;
    public static int vod_length = 2131432518;
    public static int vod_progress_watched = 2131432520;

    private R$id() {}
}
