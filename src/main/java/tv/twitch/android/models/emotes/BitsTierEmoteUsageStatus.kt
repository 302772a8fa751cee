package tv.twitch.android.models.emotes

/**
 * How far the viewer is from unlocking a bits tier emote (bitsTier: the tier's threshold).
 */
sealed class BitsTierEmoteUsageStatus {
    abstract val bitsTier: Int

    data class Unlocked(override val bitsTier: Int) : BitsTierEmoteUsageStatus()

    /** progress: the bits still needed. */
    data class PartiallyUnlocked(override val bitsTier: Int, val progress: Int) : BitsTierEmoteUsageStatus()

    data class Locked(override val bitsTier: Int) : BitsTierEmoteUsageStatus()
}
