/*
 * Serves the theatre with the briefs of a single creator, the logged in user, keeping all brief
 * data in one CreatorBriefsPlaybackState keyed by that user's ID. Creator-level queries return
 * fixed answers (count 1, index 0, no more creators), while brief-level queries read the playback
 * state. setInitialData resets and seeds the state. The two fetch methods page through the API,
 * and each page flows through addToCachedData, which prefetches assets, stores the briefs, records
 * the paging fields and pushes a BriefsAddedForCreator event. fetchMoreBriefsForCreator needs a
 * non-null cursor, which addToCachedData takes from each page's endCursor.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsPlaybackState
import tv.twitch.android.util.async

/**
 * CreatorBriefsTheatreDataProvider implementation for showing briefs for only the logged in creator, so there is
 * always just one creator.
 */
class CreatorBriefsCreatorTheatreDataProvider @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi,
    private val creatorBriefsAssetsPrefetcher: CreatorBriefsAssetsPrefetcher,
    twitchAccountManager: TwitchAccountManager
) :
    CreatorBriefsTheatreDataProvider() {
    /**
     * The user ID is read once at construction, so the provider stays bound to whichever account
     * was logged in at that moment.
     */
    private val playbackState = CreatorBriefsPlaybackState(twitchAccountManager.userId.toString())

    override fun fetchInitialCreators(refresh: Boolean) {
        // Not implemented - always just returns the logged in creator
    }

    override fun fetchNextCreators() {
        // Not implemented - always just returns the logged in creator
    }

    override fun getCreatorCount(): Int = 1

    override fun getIndexOfCreatorOrDefault(creatorId: String): Int = 0

    override fun hasMoreCreators(): Boolean = false

    /**
     * The index is ignored, so every index maps to the logged in creator.
     */
    override fun creatorIdForIndex(index: Int): String = playbackState.creatorId

    /**
     * Creator info is taken from the first stored brief, so this is null whenever the state has no
     * first brief.
     */
    override fun getCreatorAtIndex(index: Int): CreatorBriefCreatorInfoModel? = playbackState.getFirstBrief()?.creator

    override fun getBriefsForCreator(creatorId: String): List<CreatorBrief> = playbackState.getBriefs()

    override fun shouldFetchMoreBriefsBeforeShowingData(creatorId: String): Boolean = false

    override fun setInitialData(initialBriefsList: List<CreatorBrief>) {
        initializeData(initialBriefsList)
    }

    override fun currentBriefIdForIndex(index: Int): String? = playbackState.currentBriefId

    /**
     * creatorId is ignored because there is only one creator.
     */
    override fun updateCurrentBriefForCreator(creatorId: String, briefId: String) {
        playbackState.currentBriefId = briefId
    }

    override fun fetchBriefsForCreator(creatorId: String) {
        // Always the logged in user
        if (creatorId == playbackState.creatorId && playbackState.hasMore) {
            // Requests a page without a cursor; the result is merged into the existing state
            // rather than replacing it, and a failed request leaves the state unchanged.
            creatorBriefsApi.fetchLoggedInCreatorBriefs()
                .async()
                .toMaybe()
                .subscribe({
                    addToCachedData(it)
                }, {})
        }
    }

    override fun fetchMoreBriefsForCreator(creatorId: String) {
        // Always the logged in user
        if (creatorId == playbackState.creatorId && playbackState.hasMore && playbackState.cursor != null) {
            // Continues from the stored cursor; any other creatorId, or a state with no more
            // pages, makes this call do nothing.
            creatorBriefsApi.fetchLoggedInCreatorBriefs(cursor = playbackState.cursor)
                .async()
                .toMaybe()
                .subscribe({
                    addToCachedData(it)
                }, {})
        }
    }

    private fun initializeData(list: List<CreatorBrief>) {
        // Resetting before adding keeps the initial list from being appended to data from an
        // earlier session.
        playbackState.reset()
        playbackState.addBriefs(list)
    }

    private fun addToCachedData(page: CreatorBriefsPage) {
        val addedBriefs = mutableListOf<CreatorBrief>()
        page.briefsList.forEach {
            // Always prefetch any assets needed for this brief.  Prefetching based on experiments is done within the
            // assets prefetcher.
            creatorBriefsAssetsPrefetcher.prefetchAssetsForBrief(it)
            // Prefetching runs for every brief on the page, but only briefs that addBrief reports
            // as added go into the event's added list.
            if (playbackState.addBrief(it)) {
                addedBriefs.add(it)
            }
        }
        // Both paging fields come from the page, so a page with hasNextPage false stops both fetch
        // methods, and a null endCursor stops fetchMoreBriefsForCreator.
        playbackState.hasMore = page.hasNextPage
        playbackState.cursor = page.endCursor

        // The event carries both the newly added briefs and the full stored list, and it is pushed
        // even when the added list is empty.
        eventDispatcher.pushEvent(
            CreatorBriefsTheatreDataProvider.Event.BriefsAddedForCreator(
                playbackState.creatorId,
                addedBriefs,
                playbackState.getBriefs()
            )
        )
    }
}
