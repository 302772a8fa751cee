/*
 * Holds layout identifiers, and each binding class inflates one of them, for example
 * qna_overflow_menu in QnaOverflowMenuBinding.
 */
package tv.twitch.android.shared.qna.impl;

public final class R$layout {
    public static int qna_expanded_highlight = 2131624880;
    public static int qna_overflow_menu = 2131624881;
    public static int qna_submission_queue = 2131624882;
    public static int qna_submission_recycler_item = 2131624883;

    private R$layout() {
    }
}
