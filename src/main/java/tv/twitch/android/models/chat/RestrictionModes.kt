package tv.twitch.android.models.chat

/**
 * A channel's chat modes: followers-only (with the minimum follow age), verified-only,
 * subscribers-only, emote-only and slow mode (with the delay between messages).
 */
data class RestrictionModes(
    val followersOnlyDurationMinutes: Int?,
    val isVerifiedOnlyModeEnabled: Boolean,
    val isSubscriberOnlyModeEnabled: Boolean,
    val isEmoteOnlyModeEnabled: Boolean,
    val slowModeDurationSeconds: Int?
)
