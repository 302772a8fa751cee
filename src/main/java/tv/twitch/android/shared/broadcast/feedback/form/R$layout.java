/*
 * Identifiers for the collapsed and expanded feedback form layouts; the private constructor
 * prevents instantiation.
 */
package tv.twitch.android.shared.broadcast.feedback.form;

public final class R$layout {
    public static int broadcast_feedback_form_collapsed = 2131624045;
    public static int broadcast_feedback_form_expanded = 2131624046;

    private R$layout() {
    }
}
