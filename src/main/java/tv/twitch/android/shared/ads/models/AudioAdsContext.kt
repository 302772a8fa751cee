package tv.twitch.android.shared.ads.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.models.ads.MultiAdFormatMetadata

/** Where a playing audio ad pod stands, handed between the theatre and the background player. */
@Parcelize
data class AudioAdsContext(
    val audioAdsPod: AudioAdsPod,
    val currentAdPosition: Int,
    val secondsPlayed: Int,
    val playerAudioLevel: Float?,
    val multiAdFormatMetadata: MultiAdFormatMetadata
) : Parcelable
