/*
 * Caches the featured clips of the following page under one fixed key, and can seed that cache
 * from prefetched first-page content.
 */
package tv.twitch.android.feature.followed.firstpage

import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.feature.followed.FollowType
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.follow.pub.FollowedFirstPageContent

class FollowedFeaturedClipsFetcher @Inject constructor() :
    BaseFetcher<FollowType, ClipModel>(RefreshPolicy.createDefault()) {
    private val cacheKey = FollowType.FEATURED_CLIPS

    /**
     * A missing cache entry is returned as an empty list, so callers never get null.
     */
    fun getCachedContent(): List<ClipModel> = super.getCachedContent(cacheKey) ?: emptyList()


    fun cachePrefetchFeaturedClips(firstPageContent: FollowedFirstPageContent) {
        val cachedContent = getCachedContent()
        // Seeding happens only while nothing is cached, so content already stored is never
        // overwritten by the prefetch.
        if (cachedContent.isEmpty()) {
            val clips = firstPageContent.clips
            addCachedContent(cacheKey, clips)
        }
    }
}
