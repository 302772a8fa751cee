package tv.twitch.android.shared.qna.network.pubsub

/**
 * A Q&A session's status as the pubsub message writes it; an unknown value reads as null.
 */
enum class QnaSessionPubsubStatus {
    STARTED,
    ENDED,
}
