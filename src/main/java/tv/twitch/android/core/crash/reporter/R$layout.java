/*
 * Layout resource constant for the QA error screen.
 */
package tv.twitch.android.core.crash.reporter;

public final class R$layout {
    public static int qa_error_activity = 2131624879;

    private R$layout() {
    }
}
