/*
 * Holds int identifiers of string resources for the points package; each value is a key whose text
 * has to be resolved through the app's resources.
 */
package tv.twitch.android.shared.community.points;

public final class R$string {
    public static int community_points_help_url = 2132083599;
    public static int prediction_feedback_url = 2132085904;
    public static int prediction_learn_more_url = 2132085910;
    public static int prediction_tos_url = 2132085948;
    public static int unexpected_action_on_prediction_celebration = 2132087280;
    public static int unsupported_reward_type_x = 2132087305;

    private R$string() {
    }
}
