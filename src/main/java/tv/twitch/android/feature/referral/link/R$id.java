/*
 * Holds integer resource identifiers for the referral link screen's views, such as the chart and
 * its group, the previous and next time-frame buttons, the copy-link control, the date range and
 * the viewer amounts, each kept in a public static int field.
 */
package tv.twitch.android.feature.referral.link;

public final class R$id {
    public static int average_viewers_amount = 2131427849;
    public static int bar_description_date = 2131427908;
    public static int bar_description_referral_amount = 2131427909;
    public static int chart = 2131428385;
    public static int chart_group = 2131428387;
    public static int copy_referral_link = 2131428695;
    public static int error_group = 2131429190;
    public static int next_time_frame_button = 2131430355;
    public static int previous_time_frame_button = 2131430784;
    public static int referral_link = 2131431197;
    public static int referral_link_card = 2131431198;
    public static int referral_link_card_container = 2131431199;
    public static int referral_link_date_range = 2131431200;
    public static int referral_link_graph = 2131431203;
    public static int referral_link_progress_bar = 2131431204;
    public static int total_viewers_amount = 2131432190;

    /**
     * The private constructor stops instances; the fields are static but not final, so an
     * assignment to any of them changes what every later reader gets.
     */
    private R$id() {
    }
}
