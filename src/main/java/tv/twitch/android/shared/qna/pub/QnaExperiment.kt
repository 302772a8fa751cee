/*
 * Reports whether viewers may submit questions to a Q&A session.
 */
package tv.twitch.android.shared.qna.pub

interface QnaExperiment {
    fun isQnaSubmissionEnabled(): Boolean
}
