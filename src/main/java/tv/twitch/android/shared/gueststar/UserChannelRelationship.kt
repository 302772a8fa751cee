/*
 * Holds follow and subscription facts. followedAt and monthsSubbed may be null, so callers must
 * handle that case.
 */
package tv.twitch.android.shared.gueststar

import java.util.Date

data class UserChannelRelationship(
    val followedAt: Date?,
    val isSubscriber: Boolean,
    val monthsSubbed: Int?,
)
