package tv.twitch.android.shared.creator.stream.preview.network

/**
 * Why no offline banner URL came back: the channel has no banner, or the user could not be read
 * (worth asking again).
 */
enum class OfflineBannerErrorType {
    BannerNotAvailable,
    Unknown
}
