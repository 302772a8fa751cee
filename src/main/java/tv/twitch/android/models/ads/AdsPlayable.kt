package tv.twitch.android.models.ads

/**
 * A playable that video ads can be requested for: a live stream or a video.
 */
interface AdsPlayable
