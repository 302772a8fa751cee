/*
 * Provides a channel's bits config as a Flow, keyed by channel id.
 */
package tv.twitch.chat.library.repo.bits

import kotlinx.coroutines.flow.Flow

interface BitsConfigRepository {
    fun observeBitsConfigForChannel(channelId: String): Flow<BitsConfig>
}
