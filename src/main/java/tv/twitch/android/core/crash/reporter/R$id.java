/*
 * Integer view-id resource constants for the QA error screen's message, stack trace, GQL fields
 * and share button.
 */
package tv.twitch.android.core.crash.reporter;

public final class R$id {
    public static int qa_error_gql_errors = 2131431074;
    public static int qa_error_gql_query = 2131431075;
    public static int qa_error_gql_response = 2131431076;
    public static int qa_error_message = 2131431077;
    public static int qa_error_share_button = 2131431078;
    public static int qa_error_stack_trace = 2131431079;

    private R$id() {
    }
}
