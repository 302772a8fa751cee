/*
 * Holds integer view identifiers for the Q&A layouts. The binding classes pass several of them to
 * findChildViewById, and to getResourceName when a lookup fails.
 */
package tv.twitch.android.shared.qna.impl;

public final class R$id {
    public static int no_submissions_container = 2131430371;
    public static int qna_chat_message_item = 2131431080;
    public static int qna_hide_callout_row = 2131431081;
    public static int qna_report_row = 2131431082;
    public static int qna_submission_header = 2131431083;
    public static int qna_submission_queue_list = 2131431084;
    public static int qna_submissions_queue_container = 2131431085;
    public static int qna_submit_question_button = 2131431086;
    public static int submission_author_text = 2131431892;

    private R$id() {
    }
}
