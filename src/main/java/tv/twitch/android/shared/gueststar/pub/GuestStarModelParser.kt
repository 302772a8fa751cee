package tv.twitch.android.shared.gueststar.pub

import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.pubsub.MovedParticipantSlotModel
import tv.twitch.android.shared.gueststar.pub.pubsub.ParticipantSlotModel

/**
 * Turns the slots of guest star pubsub events into the participant and user models of the
 * guest star screens.
 */
interface GuestStarModelParser {
    fun toParticipantModel(slotModel: ParticipantSlotModel): GuestStarParticipantModel

    fun toParticipantModel(movedSlotModel: MovedParticipantSlotModel): GuestStarParticipantModel

    fun toUserModel(slotModel: ParticipantSlotModel): GuestStarUserModel
}
