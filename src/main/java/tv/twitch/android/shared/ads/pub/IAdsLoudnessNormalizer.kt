package tv.twitch.android.shared.ads.pub

import tv.twitch.android.models.ads.MultiAdFormat

/** The volume an ad of the given format plays at, or null to leave the volume as it is. */
interface IAdsLoudnessNormalizer {

    fun getNormalizedAudioLevel(adFormat: MultiAdFormat): Float?
}
