/*
 * Result of a username-change eligibility check: allowed now, or refused until a given date.
 */
package tv.twitch.android.shared.edit.profile.data

import java.util.Date

sealed class CanChangeUsernameResponse {
    data class CannotChangeUsername(val eligibleDate: Date) : CanChangeUsernameResponse()
    object CanChangeUsername : CanChangeUsernameResponse()
}
