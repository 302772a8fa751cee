/*
 * Fetches a channel's collections through ICollectionsApi and caches them in BaseFetcher under the
 * channel id string. fetchInitialData first resets the fetcher, then requests up to mFetchLimit
 * collections with a null cursor. It caches the response's collections and stores its
 * hasMoreCollections. canFetchMoreResults reads that stored flag.
 */
package tv.twitch.android.shared.videos.list.sectioned

import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.collections.pub.CollectionsQueryResponse
import tv.twitch.android.shared.collections.pub.ICollectionsApi

/**
 * Fetcher that only fetches CollectionModels.
 */
class VideoCollectionsFetcher @Inject constructor(refreshPolicy: RefreshPolicy,
                                                  private val mCollectionsApi: ICollectionsApi,
                                                  private val mChannelInfo: ChannelInfo,
                                                  @param:Named private val mFetchLimit: Int) : BaseFetcher<String, CollectionModel>(refreshPolicy) {
    /**
     * Null before the first reset, true from a reset until a response arrives, then the value from
     * that response.
     */
    private var hasMoreCollections: Boolean? = null

    val cachedContent: List<CollectionModel>
        get() = (getCachedContent(mChannelInfo.id.toString())
                ?: emptyList())

    fun fetchInitialData(): Maybe<CollectionsQueryResponse> {
        reset()
        return fetchAndCache(mChannelInfo.id.toString(), mCollectionsApi.getUserCollections(mChannelInfo.id, mFetchLimit, null),
                { viewableCollectionCollectionResponse -> viewableCollectionCollectionResponse.collections }, true)
                .doOnSuccess { response -> hasMoreCollections = response.hasMoreCollections }
    }

    fun canFetchMoreResults(): Boolean {
        // Comparing with true makes a null flag count as false.
        return hasMoreCollections == true
    }

    override fun reset() {
        super.reset()
        // Between a reset and the next response, canFetchMoreResults returns true.
        hasMoreCollections = true
    }
}
