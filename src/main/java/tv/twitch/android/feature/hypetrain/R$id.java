/*
 * Holds static int view identifiers for the hypetrain package. The binding classes in the
 * databinding package look up child views by ids with these names, and use the same id to name a
 * missing view in the error they throw. The private constructor keeps the class from being
 * instantiated.
 */
package tv.twitch.android.feature.hypetrain;

public final class R$id {
    public static int all_time_high = 2131427693;
    public static int all_time_high_record = 2131427694;
    public static int announcement_centered = 2131427723;
    public static int announcement_icon = 2131427724;
    public static int announcement_scrolling = 2131427725;
    public static int announcement_small = 2131427726;
    public static int announcement_small_secondary = 2131427727;
    public static int approaching_all_time_high_title = 2131427757;
    public static int approaching_trophy = 2131427758;
    public static int available_rewards_desc = 2131427819;
    public static int bits_conductor_badge = 2131427944;
    public static int bits_conductor_text = 2131427945;
    /**
     * check_circle_1 to check_circle_3 are the first three lookups in
     * HypeTrainApproachingEventsBinding.bind, which stops at the first one that is absent;
     * hype_train_icon is its fourth and last.
     */
    public static int check_circle_1 = 2131428452;
    public static int check_circle_2 = 2131428453;
    public static int check_circle_3 = 2131428454;
    /**
     * check_circles marks the events row included in the approaching banner. Its view is handed to
     * HypeTrainApproachingEventsBinding.bind instead of being kept as a plain view.
     */
    public static int check_circles = 2131428455;
    public static int cheer_button = 2131428466;
    public static int complete = 2131428575;
    public static int completed_text = 2131428578;
    public static int contribute = 2131428649;
    public static int contributors = 2131428659;
    public static int countdown = 2131428701;
    /**
     * Both the approaching banner binding and the approaching expanded binding look up
     * countdown_progress, so this one id serves a widget in each layout.
     */
    public static int countdown_progress = 2131428702;
    public static int emote_1 = 2131429102;
    public static int emote_2 = 2131429103;
    public static int emote_3 = 2131429104;
    public static int emote_group = 2131429114;
    public static int emote_icon = 2131429116;
    public static int expand = 2131429225;
    public static int expire = 2131429245;
    public static int expired_title = 2131429248;
    /**
     * explanation_first and explanation_second both resolve to BodySmall views in the expanded
     * binding.
     */
    public static int explanation_first = 2131429250;
    public static int explanation_second = 2131429251;
    public static int goal = 2131429507;
    public static int hype_train_emotes_recycler = 2131429724;
    public static int hype_train_icon = 2131429725;
    public static int icon = 2131429732;
    public static int is_golden = 2131429839;
    public static int large_progress = 2131429884;
    public static int level = 2131429925;
    public static int level_completion_target = 2131429926;
    /**
     * The expanded binding binds this id as a FrameLayout and level_emotes right after it as a
     * Header.
     */
    public static int level_emote_rewards_list_container = 2131429927;
    public static int level_emotes = 2131429928;
    public static int level_up = 2131429929;
    public static int lock_icon = 2131429965;
    public static int more_info = 2131430189;
    public static int other_contributes = 2131430502;
    public static int percentage = 2131430625;
    public static int pill_background = 2131430654;
    public static int progress = 2131431044;
    public static int progress_bar = 2131431046;
    /**
     * question is the last check in the expanded binding, so its name appears in the error only
     * when every earlier child was found.
     */
    public static int question = 2131431096;
    public static int rewards_banner_layout = 2131431329;
    public static int start = 2131431718;
    public static int start_easy = 2131431723;
    public static int start_hard = 2131431725;
    public static int sub_button = 2131431863;
    public static int subs_conductor_badge = 2131431902;
    public static int subs_conductor_text = 2131431903;
    public static int subscribe_button = 2131431911;
    public static int subtitle = 2131431950;
    public static int title = 2131432127;
    public static int trophy_icon = 2131432216;

    private R$id() {
    }
}
