package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.streams.StreamGuestStarDetailsModel
import tv.twitch.android.models.streams.StreamGuestStarGuestDetailsModel
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment

/**
 * The guest star details a stream card shows: the guests of the channel's current guest star
 * session (those whose user details are present), tracked by the session's id. No session, or a
 * session without guests, gives null.
 */
class GuestStarDetailsModelParser @Inject constructor() {
    fun parseGuestStarDetailsModel(call: GuestStarSessionDetailsFragment.GuestStarSessionCall?): StreamGuestStarDetailsModel? {
        call ?: return null
        val guests = call.guests.mapNotNull { guest ->
            guest.user?.guestStarUserDetailsFragment?.let { user ->
                StreamGuestStarGuestDetailsModel(user.id, user.login, user.displayName, user.profileImageURL)
            }
        }
        if (guests.isEmpty()) return null
        return StreamGuestStarDetailsModel(guests, StreamGuestStarTrackingModel(call.id, isGuestStarDiscoveryCard = true))
    }
}
