package tv.twitch.android.shared.polls.pub

/**
 * What the polls highlight above chat shows: the voting sheet, the banner, or nothing.
 */
sealed class PollsUIState {
    object ShowVoting : PollsUIState()
    object HideVoting : PollsUIState()
    object ShowBanner : PollsUIState()
    object HideAll : PollsUIState()
}
