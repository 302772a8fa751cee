/*
 * View identifiers for a feedback form's dismiss button, text field, rating bar and submit button,
 * as static ints with no instances allowed.
 */
package tv.twitch.android.shared.broadcast.feedback.form;

public final class R$id {
    public static int broadcast_feedback_form_dismiss_button = 2131428052;
    public static int broadcast_feedback_form_edit_text = 2131428053;
    public static int broadcast_feedback_form_rating_bar = 2131428055;
    public static int broadcast_feedback_form_submit_button = 2131428056;

    private R$id() {
    }
}
