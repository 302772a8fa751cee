/*
 * Sixteen constants: mostly chat-mode and moderation limits on the sender, plus SessionNotActive
 * and Unknown.
 */
package tv.twitch.android.shared.qna.pub.models

/**
 * Why a question was not submitted.
 */
enum class CreateQnaSubmissionErrorCode {
    SessionNotActive,
    AutoModHeld,
    ChannelSettings,
    DuplicateMessage,
    EmoteOnly,
    FollowersOnly,
    FollowersOnlyZero,
    MessageRejected,
    RateLimited,
    SlowMode,
    SubscribersOnly,
    UserBanned,
    UserSuspended,
    UserTimedOut,
    VerifiedAccount,
    Unknown,
}
