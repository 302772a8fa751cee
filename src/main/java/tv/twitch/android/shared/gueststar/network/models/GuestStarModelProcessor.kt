/*
 * Maps participant slot models into the shared participant and user models, taking the avatar from
 * the profile images and the colour from the injected parser. Both slot types go through the same
 * field-by-field construction. The user-only mapping reuses the first overload, so a change to the
 * participant layout must be made in both overloads.
 */
package tv.twitch.android.shared.gueststar.network.models

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.ProfileInfoParser
import tv.twitch.android.shared.gueststar.pub.GuestStarModelParser
import tv.twitch.android.shared.gueststar.pub.models.GuestStarControlSettings
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.pubsub.MovedParticipantSlotModel
import tv.twitch.android.shared.gueststar.pub.pubsub.ParticipantSlotModel
import tv.twitch.android.shared.gueststar.pub.pubsub.SlotMediaSettings

class GuestStarModelProcessor @Inject constructor(
    private val profileInfoParser: ProfileInfoParser,
) : GuestStarModelParser {
    /**
     * The arguments are positional, so their order must match the GuestStarParticipantModel
     * constructor; with() lets the slot's properties be read without qualification.
     */
    override fun toParticipantModel(slotModel: ParticipantSlotModel): GuestStarParticipantModel {
        return with(slotModel) {
            GuestStarParticipantModel(
                slotId,
                participantId,
                isLive,
                GuestStarUserModel(
                    userId,
                    userName,
                    displayName,
                    profileImages?.bestAvatarImageOrNull,
                    profileInfoParser.parseCreatorColor(primaryColourHex),
                ),
                audioControlState.toControlSettings(),
                videoControlState.toControlSettings(),
            )
        }
    }

    /**
     * Same mapping as the ParticipantSlotModel overload, read from a moved slot; keep the two in
     * step.
     */
    override fun toParticipantModel(movedSlotModel: MovedParticipantSlotModel): GuestStarParticipantModel {
        return with(movedSlotModel) {
            GuestStarParticipantModel(
                slotId,
                participantId,
                isLive,
                GuestStarUserModel(
                    userId,
                    userName,
                    displayName,
                    profileImages?.bestAvatarImageOrNull,
                    profileInfoParser.parseCreatorColor(primaryColourHex),
                ),
                audioControlState.toControlSettings(),
                videoControlState.toControlSettings(),
            )
        }
    }

    override fun toUserModel(slotModel: ParticipantSlotModel): GuestStarUserModel {
        // Builds the whole participant model and keeps only its user part, so colour parsing and
        // the media settings are still computed.
        return toParticipantModel(slotModel).userModel
    }

    /**
     * Copies the three flags by name, so the source and target fields must correspond one to one.
     */
    private fun SlotMediaSettings.toControlSettings(): GuestStarControlSettings =
        GuestStarControlSettings(
            isHostEnabled = isHostEnabled,
            isGuestEnabled = isGuestEnabled,
            isAvailable = isAvailable,
        )
}
