/*
 * Holds the drawable resource identifier for the Q&A submission queue divider.
 */
package tv.twitch.android.shared.qna.impl;

public final class R$drawable {
    public static int qna_submission_queue_divider = 2131232556;

    private R$drawable() {
    }
}
