package tv.twitch.android.shared.ads.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The audio ads of one ad break, in the order they play. */
@Parcelize
data class AudioAdsPod(val audioAds: List<AudioAd>) : Parcelable
