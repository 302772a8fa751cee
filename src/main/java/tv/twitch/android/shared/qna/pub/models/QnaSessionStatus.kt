/*
 * The two states of a Q&A session: started or ended.
 */
package tv.twitch.android.shared.qna.pub.models

enum class QnaSessionStatus {
    Started,
    Ended,
}
