package tv.twitch.chat.library.repo.bits

/**
 * The latest bits config of each channel, by channel id.
 */
class BitsConfigStore {
    private val configs = mutableMapOf<String, BitsConfig>()

    fun updateBitsConfig(channelId: String, bitsConfig: BitsConfig) {
        configs[channelId] = bitsConfig
    }

    fun getBitsConfigForChannel(channelId: String): BitsConfig = configs[channelId] ?: defaultBitsConfig
}
