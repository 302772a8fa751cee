/*
 * Lists poll-vote failure reasons, each tied to a string resource for its message.
 */
package tv.twitch.android.models

import tv.twitch.android.core.strings.R

enum class VoteInPollError(val errorMessageResourceId: Int) {
    NO_POLL(R.string.poll_not_found_or_active_error),
    ALREADY_VOTED(R.string.poll_duplicate_error),
    INVALID_CHOICE(R.string.poll_invalid_vote_error),
    /**
     * UNKNOWN reuses the generic something-went-wrong string rather than a poll-specific one.
     */
    UNKNOWN(R.string.generic_something_went_wrong)
}
