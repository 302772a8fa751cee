package tv.twitch.android.feature.gueststar.broadcast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.shared.gueststar.pub.models.GuestStarControlSettings
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinHostQueueInfo

/**
 * Guest Star broadcast configuration required to start and run the guest broadcast.
 *
 * @property sessionId - The Guest Star session ID.
 * @property host - The [GuestStarUserModel] info for the desired host.
 * @property publisherNonce - The publisher nonce for the guest broadcast.
 * @property showReconnectionToastOnLaunch - Boolean that governs whether the guest broadcasts
 *  integration point is expected to show the reconnect toast on launch.
 * @property userAudioSettings Preferred audio settings, or null
 * @property userVideoSettings Preferred video settings, or null
 * @property hostQueueInfo Host queue info, or null
 */
@Parcelize
data class GuestStarBroadcastModel(
    val sessionId: String,
    val host: GuestStarUserModel,
    val publisherNonce: String,
    val showReconnectionToastOnLaunch: Boolean,
    val userAudioSettings: GuestStarControlSettings?,
    val userVideoSettings: GuestStarControlSettings?,
    val hostQueueInfo: RequestToJoinHostQueueInfo?,
) : Parcelable
