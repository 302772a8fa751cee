/*
 * Declares the guest star network calls as RxJava Singles, so each call emits exactly one response
 * or an error to its subscriber. The interface holds no state and imposes no call order. Kotlin
 * forbids overrides from redeclaring default values, so the defaults given here apply to every
 * implementation called through this type.
 */
package tv.twitch.android.shared.gueststar.pub

import io.reactivex.Single
import tv.twitch.android.shared.gueststar.pub.models.GuestStarCallConnectionInfoResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarInviteReadyState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.JoinGuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.RemoveUserFromGuestStarSlotResponse
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinHostQueueInfoResponse
import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsResponse
import tv.twitch.android.shared.gueststar.pub.models.SlotMediaSettingsInput
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateResponse

interface IGuestStarApi {
    fun joinGuestStarSession(channelId: String, sessionId: String): Single<JoinGuestStarSessionResponse>
    fun getGuestStarSessionForViewer(channelId: String): Single<GuestStarSessionForViewerResponse>
    /**
     * Both channel identifiers are nullable here, unlike the other channel lookups, which require
     * a non-null channelId.
     */
    fun getGuestStarSessionForParticipant(channelId: String?, channelName: String?): Single<GuestStarSessionResponse>
    /**
     * state and input both default to null, so a caller may send either one, both or neither.
     */
    fun updateGuestStarInviteStatus(
        sessionId: String,
        inviteId: String,
        state: GuestStarInviteReadyState? = null,
        input: SlotMediaSettingsInput? = null,
    ): Single<UpdateGuestStarInviteStateResponse>
    fun getGuestStarCallConnectionInfo(channelId: String): Single<GuestStarCallConnectionInfoResponse>
    /**
     * Takes a required settings input, unlike the optional one on updateGuestStarInviteStatus.
     */
    fun setGuestStarSlotSettings(
        sessionId: String,
        slotId: String,
        settings: SlotMediaSettingsInput,
    ): Single<SetGuestStarSlotSettingsResponse>
    /**
     * shouldNotify defaults to false when the caller omits it.
     */
    fun removeUserFromGuestStarSlot(
        sessionId: String,
        slotId: String,
        userId: String,
        shouldNotify: Boolean = false,
    ): Single<RemoveUserFromGuestStarSlotResponse>
    fun requestToJoinHostQueueInfo(channelId: String): Single<RequestToJoinHostQueueInfoResponse>
}
