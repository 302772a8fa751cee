/*
 * Turns a guest-star invite pubsub event into a private callout model, but only when the operation
 * is ADDED. Any other operation yields null, so no callout is built. The model has a fixed id and
 * takes the host's best avatar as its thumbnail.
 */
package tv.twitch.android.shared.callouts

import javax.inject.Inject
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonActionModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent

class PrivateCalloutsGuestStarInviteParser @Inject constructor() {

    fun parseGuestStarInviteResponse(
        guestStarUserPubSubEvent: GuestStarUserPubSubEvent.InviteChanged
    ): PrivateCalloutsCommonModel? {
        return when (guestStarUserPubSubEvent.data.operation) {
            GuestStarUserPubSubEvent.InviteOperation.ADDED -> {
                val type = PrivateCalloutsType.GUEST_STAR_INVITE
                // The thumbnail falls back to an empty string when the host has no profile images
                // or no best avatar. The action reuses the callout's id and carries the
                // GUEST_STAR_INVITE type value.
                PrivateCalloutsCommonModel(
                    id = "guestStarInvite",
                    thumbnail = guestStarUserPubSubEvent.data.host.profileImages?.bestAvatarImageOrNull
                        ?: "",
                    body = "",
                    renderStyle = "",
                    actions = PrivateCalloutsCommonActionModel(
                        "guestStarInvite",
                        type.value
                    ),
                    type = type,
                    threeTapClickTargetsIndex = 30,
                    showThreeTapClickTargets = true
                )
            }
            else -> {
                null
            }
        }
    }

    companion object
}
