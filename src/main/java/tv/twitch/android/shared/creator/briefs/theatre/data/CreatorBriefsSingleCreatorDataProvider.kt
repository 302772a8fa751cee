/*
 * Keeps one nullable playback state for a single creator, built in setInitialData, and answers
 * every getter from it, with fixed values for the creator count, index and paging of creators.
 * fetchBriefsForCreator requests the creator's first page and fetchMoreBriefsForCreator requests
 * the page after the stored cursor; both use the creator id from the state, not the argument. A
 * successful page goes through addToCachedData, which updates the paging fields and pushes a
 * BriefsAddedForCreator event. A failed request sets hasMore to false, which stops later fetches.
 * Until setInitialData runs, getters return empty or null values and fetches do nothing.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsPlaybackState
import tv.twitch.android.util.async

/**
 * Data provider for single creator mode where there is only one creator whose briefs we can fetch.
 */
class CreatorBriefsSingleCreatorDataProvider @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi,
    private val creatorBriefsAssetsPrefetcher: CreatorBriefsAssetsPrefetcher
) : CreatorBriefsTheatreDataProvider() {
    private var playbackState: CreatorBriefsPlaybackState? = null

    override fun setInitialData(initialBriefsList: List<CreatorBrief>) {
        // first() throws on an empty list; the first brief supplies both the creator id and the
        // starting current brief.
        val initialBrief = initialBriefsList.first()
        val playbackState = CreatorBriefsPlaybackState(initialBrief.creator.id, initialBrief.id).apply {
            addBriefs(initialBriefsList)
        }

        this.playbackState = playbackState
    }

    override fun fetchInitialCreators(allowAds: Boolean) {
        // no-op, in single creator mode we are only in context of the one creator
    }

    override fun fetchNextCreators() {
        // no-op, in single creator mode we are only in context of the one creator
    }

    override fun getCreatorCount(): Int = 1

    override fun getIndexOfCreatorOrDefault(creatorId: String): Int = 0

    override fun hasMoreCreators(): Boolean = false

    /**
     * The index is ignored; before setInitialData this returns an empty string.
     */
    override fun creatorIdForIndex(index: Int): String = playbackState?.creatorId.orEmpty()

    override fun getCreatorAtIndex(index: Int): CreatorBriefCreatorInfoModel? =
        playbackState?.getBriefs()?.firstOrNull()?.creator

    /**
     * True while the state reports more pages, so callers fetch before showing the list.
     */
    override fun shouldFetchMoreBriefsBeforeShowingData(creatorId: String): Boolean =
        playbackState?.hasMore == true

    override fun getBriefsForCreator(creatorId: String): List<CreatorBrief> =
        playbackState?.getBriefs().orEmpty()

    override fun currentBriefIdForIndex(index: Int): String? = playbackState?.currentBriefId

    override fun updateCurrentBriefForCreator(creatorId: String, briefId: String) {
        playbackState?.currentBriefId = briefId
    }

    override fun fetchBriefsForCreator(creatorId: String) {
        val playbackState = playbackState ?: return
        // Stops once a page reported no next page or an earlier request failed.
        if (!playbackState.hasMore) return

        async(creatorBriefsApi.fetchFollowedCreatorBriefs(playbackState.creatorId))
            .toMaybe()
            .subscribe(
                { page -> addToCachedData(page) },
                {
                    // Fetching failed, so stop fetching more briefs for this creator
                    playbackState.hasMore = false
                }
            )
    }

    override fun fetchMoreBriefsForCreator(creatorId: String) {
        val playbackState = playbackState ?: return
        if (!playbackState.hasMore) return
        val cursor = playbackState.cursor
        // Without an end cursor from a previous page there is nothing to continue from, so no
        // request is made.
        if (cursor == null) return

        async(
            creatorBriefsApi.fetchFollowedCreatorBriefs(
                channelId = playbackState.creatorId,
                cursor = cursor
            )
        )
            .toMaybe()
            .subscribe(
                { fetchResponse -> addToCachedData(fetchResponse) },
                {
                    // Fetching failed, so stop fetching more briefs for this creator
                    playbackState.hasMore = false
                }
            )
    }

    private fun addToCachedData(page: CreatorBriefsPage) {
        val newBriefs = addBriefsToMap(page.briefsList)

        playbackState?.run {
            hasMore = page.hasNextPage
            // A null end cursor here makes the next fetchMoreBriefsForCreator return early.
            cursor = page.endCursor
            eventDispatcher.pushEvent(Event.BriefsAddedForCreator(creatorId, newBriefs, getBriefs()))
        }
    }

    private fun addBriefsToMap(briefs: List<CreatorBrief>): List<CreatorBrief> {
        val newBriefs = mutableListOf<CreatorBrief>()
        briefs.forEach { brief ->
            creatorBriefsAssetsPrefetcher.prefetchAssetsForBrief(brief)
            // Only briefs for which addBrief returns true go into the event's newBriefs list.
            if (playbackState?.addBrief(brief) == true) newBriefs += brief
        }
        return newBriefs
    }
}
