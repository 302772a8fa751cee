/*
 * Caches chat badge image URLs per channel, with global badges stored in the same map under the
 * reserved key -1. updateGlobalBadges and fetchChannelBadges load the maps asynchronously and
 * store them on arrival. getChatBadgeImageUrl then checks the channel's map first and falls back
 * to the global one. requestingBadgeSet tracks channel fetches in flight, so a channel is
 * requested once until its result lands or fails. clear disposes pending requests and empties both
 * the cache and the in-flight set.
 */
package tv.twitch.android.shared.badges

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.chat.pub.api.IChatBadgesApi
import tv.twitch.android.shared.chat.pub.model.BadgeKey
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.async

@Singleton
class ChatBadgeProvider @Inject constructor(private val chatBadgesApi: IChatBadgesApi) {

    /**
     * Keyed by channel ID, or GLOBAL_BADGE_KEY for global badges. Each value maps a badge name and
     * version to its image URL.
     */
    private val badges = ConcurrentHashMap<Int, Map<BadgeKey, String>>()
    internal val requestingBadgeSet = mutableSetOf<Int>()
    private val compositeDisposable = CompositeDisposable()

    fun removeBadgesForChannel(channelId: Int) {
        badges.remove(channelId)
    }

    fun updateGlobalBadges() {
        compositeDisposable.add(
            chatBadgesApi.getGlobalBadges()
                .async()
                .subscribe({
                    badges[GLOBAL_BADGE_KEY] = it
                }, {
                    CrashReporterUtil.throwDebugAndLogProd(
                        it,
                        R.string.global_badge_fetch_failed
                    )
                })
        )
    }

    fun fetchChannelBadges(channelId: Int) {
        // Skips channels already cached or already being fetched. A failed fetch removes the
        // in-flight mark, so a later call retries.
        if (!badges.containsKey(channelId) && !requestingBadgeSet.contains(channelId)) {
            requestingBadgeSet.add(channelId)
            compositeDisposable.add(
                chatBadgesApi.getChannelBadges(channelId.toString())
                    .async()
                    .subscribe({
                        badges[channelId] = it
                        requestingBadgeSet.remove(channelId)
                    }, {
                        CrashReporterUtil.throwDebugAndLogProd(
                            it,
                            R.string.channel_badge_fetch_failed,
                            LogArg.Safe(channelId.toString())
                        )
                        requestingBadgeSet.remove(channelId)
                    })
            )
        }
    }

    fun getChatBadgeImageUrl(
        channelId: Int,
        badgeName: String,
        badgeVersion: String
    ): String? {
        val badgeKey = BadgeKey(badgeName, badgeVersion)
        val channelBadge = badges[channelId]?.get(badgeKey)
        // Example: if channel 5's map lacks the key, the global entry is returned, and null when
        // neither has it or nothing has loaded yet.
        return channelBadge ?: badges[GLOBAL_BADGE_KEY]?.get(badgeKey)
    }

    fun getGlobalBadgesForSetId(setId: String): Map<BadgeKey, String> {
        // Returns an empty map until global badges have loaded.
        return badges[GLOBAL_BADGE_KEY]?.filter { it.key.setId == setId } ?: mapOf()
    }

    fun clear() {
        compositeDisposable.clear()
        badges.clear()
        requestingBadgeSet.clear()
    }

    companion object {
        private const val GLOBAL_BADGE_KEY = -1
    }
}
