package tv.twitch.android.shared.ads.models.vast

/** The media a VAST response holds: video ads, audio ads, both, or neither. */
enum class VastType {
    VIDEO_ADS,
    AUDIO_ADS,
    MIXED_ADS,
    UNKNOWN
}
