/*
 * Holds integer resource identifiers for eight guest star strings, in a class that cannot be
 * instantiated.
 */
package tv.twitch.android.feature.gueststar;

public final class R$string {
    public static int guest_star_broadcast_error_occurred = 2132084815;
    public static int guest_star_join_error_occurred = 2132084862;
    public static int guest_star_session_error_occurred = 2132084901;
    public static int guest_star_stage_arn_decode_failure = 2132084902;
    /**
     * The same name also appears in R$id with the value 2131430578, so the class prefix is what
     * selects the string rather than the view.
     */
    public static int participant_unsubscribe_button = 2132085755;
    public static int recording_notice_learn_more_url = 2132086260;
    public static int too_few_participants_error = 2132087105;
    public static int too_many_participants_added_error = 2132087106;

    private R$string() {
    }
}
