package tv.twitch.android.shared.polls.pub

/**
 * A poll's status; statuses the app does not know read as Unknown.
 */
enum class PollState {
    Active,
    Completed,
    Terminated,
    Archived,
    Moderated,
    Unknown,
}
