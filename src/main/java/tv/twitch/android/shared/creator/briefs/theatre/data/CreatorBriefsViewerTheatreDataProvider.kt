/*
 * Caches followed creators and their briefs for the theatre. creatorsList holds creator ids in
 * display order, and briefsMap holds one playback state per creator; addCreatorsToList keeps the
 * two in step. Creator pages are fetched by offset and brief pages per creator by cursor. Each
 * response is merged into the cache, its assets are prefetched, and an event describing the
 * additions goes out through the inherited eventDispatcher. Errors on creator fetches are ignored,
 * while errors on brief fetches mark that creator as having no more briefs.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreviewsPage
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsPlaybackState
import tv.twitch.android.util.async

/**
 * Provides data for Creator Briefs in the Theatre context
 */
class CreatorBriefsViewerTheatreDataProvider @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi,
    private val creatorBriefsAssetsPrefetcher: CreatorBriefsAssetsPrefetcher
) : CreatorBriefsTheatreDataProvider() {

    /**
     * Starts true so the first fetchNextCreators call can run. It is then overwritten from each
     * creator page's hasNextPage.
     */
    private var hasMoreCreators = true
    /**
     * A creator's position in this list is its index. Ids appear once each because an id is only
     * appended when briefsMap lacks that creator.
     */
    private val creatorsList: ArrayList<String> = arrayListOf()
    private val briefsMap: MutableMap<String, CreatorBriefsPlaybackState> = mutableMapOf()

    override fun setInitialData(initialBriefsList: List<CreatorBrief>) {
        initializeData(initialBriefsList)
    }

    override fun getCreatorCount(): Int {
        // The map size equals the length of creatorsList, because new creators are added to both
        // at the same time.
        return briefsMap.size
    }

    override fun hasMoreCreators(): Boolean {
        return hasMoreCreators
    }

    override fun getIndexOfCreatorOrDefault(creatorId: String): Int {
        val idx = creatorsList.indexOf(creatorId)
        // An unknown id maps to index 0 instead of -1.
        return if (idx < 0) 0 else idx
    }

    override fun creatorIdForIndex(index: Int): String {
        // An index outside the cached range returns an empty string.
        return creatorsList.getOrNull(index).orEmpty()
    }

    override fun getCreatorAtIndex(index: Int): CreatorBriefCreatorInfoModel? {
        // Creator info is read from the creator's first cached brief, so this is null for an
        // unknown index or a creator with no briefs.
        return briefsMap[creatorIdForIndex(index)]?.getFirstBrief()?.creator
    }

    override fun shouldFetchMoreBriefsBeforeShowingData(creatorId: String): Boolean {
        return briefsMap[creatorId]?.hasMore == true
    }

    override fun getBriefsForCreator(creatorId: String): List<CreatorBrief> {
        return briefsMap[creatorId]?.getBriefs().orEmpty()
    }

    override fun currentBriefIdForIndex(index: Int): String? {
        return briefsMap[creatorIdForIndex(index)]?.currentBriefId
    }

    override fun updateCurrentBriefForCreator(creatorId: String, briefId: String) {
        briefsMap[creatorId]?.currentBriefId = briefId
    }

    override fun fetchInitialCreators(force: Boolean) {
        // When the cache is already filled, nothing happens unless forced. A forced fetch merges
        // the first page into the existing cache without clearing it.
        if (creatorsList.isNotEmpty() && !force) {
            return
        }
        creatorBriefsApi.fetchFollowedCreatorBriefsPreviews()
            .async()
            .toMaybe()
            .subscribe(
                { response ->
                    addToCachedData(response)
                    hasMoreCreators = response.hasNextPage
                },
                {}
            )
    }

    override fun fetchNextCreators() {
        if (!hasMoreCreators) {
            return
        }

        // The offset is the number of cached creators; for example, with 10 creators cached, the
        // next page is requested from offset 10.
        creatorBriefsApi.fetchFollowedCreatorBriefsPreviews(
            offset = creatorsList.size
        )
            .async()
            .toMaybe()
            .subscribe(
                { response ->
                    addToCachedData(response)
                    hasMoreCreators = response.hasNextPage
                },
                {}
            )
    }

    override fun fetchBriefsForCreator(creatorId: String) {
        briefsMap[creatorId]?.run {
            // This fetch sends no cursor, and it only runs for a known creator that still has more
            // briefs.
            if (hasMore) {
                creatorBriefsApi.fetchFollowedCreatorBriefs(
                    channelId = creatorId
                )
                    .async()
                    .toMaybe()
                    .subscribe(
                        {
                            addToCachedData(it, creatorId)
                        },
                        {
                            // After a failed fetch, this creator is treated as having no more
                            // briefs, which blocks both brief fetch methods for it.
                            this.hasMore = false
                        }
                    )
            }
        }
    }

    override fun fetchMoreBriefsForCreator(creatorId: String) {
        briefsMap[creatorId]?.run {
            // This fetch needs a cursor saved from an earlier brief page as well as hasMore.
            if (hasMore && cursor != null) {
                creatorBriefsApi.fetchFollowedCreatorBriefs(
                    channelId = creatorId, cursor = cursor
                )
                    .async()
                    .toMaybe()
                    .subscribe(
                        {
                            addToCachedData(it, creatorId)
                        },
                        {
                            this.hasMore = false
                        }
                    )
            }
        }
    }

    private fun clearData() {
        hasMoreCreators = true
        creatorsList.clear()
        briefsMap.clear()
    }

    private fun initializeData(list: List<CreatorBrief>) {
        clearData()
        addCreatorsToList(list)
    }

    private fun addToCachedData(previewsPage: CreatorBriefPreviewsPage) {
        hasMoreCreators = previewsPage.hasNextPage
        // The old and new list sizes bound the indices that were added. For example, 10 cached
        // creators plus 3 new ones gives the range 10 to 13. Creators already cached are not
        // appended, so the range can be empty.
        val previousSize = creatorsList.size
        val list = previewsPage.previewsList.map { it.previewBrief }
        addCreatorsToList(list)

        eventDispatcher.pushEvent(
            Event.CreatorsAddedToRange(previousSize, creatorsList.size)
        )
    }

    private fun addCreatorsToList(list: List<CreatorBrief>) {
        list.forEach { brief ->
            creatorBriefsAssetsPrefetcher.prefetchAssetsForBrief(brief)
            // A new creator's first brief becomes its current brief. Later briefs for that creator
            // are only appended.
            if (!briefsMap.containsKey(brief.creator.id)) {
                creatorsList.add(brief.creator.id)
                briefsMap[brief.creator.id] = CreatorBriefsPlaybackState(
                    creatorId = brief.creator.id,
                    currentBriefId = brief.id
                ).apply {
                    addBrief(brief)
                }
            } else {
                briefsMap[brief.creator.id]?.addBrief(brief)
            }
        }
    }

    private fun addToCachedData(briefsPage: CreatorBriefsPage, creatorId: String) {
        // Only briefs of creators already in briefsMap can be added; the method returns those that
        // were actually added.
        val list = addBriefsToMap(briefsPage.briefsList)
        briefsMap[creatorId]?.run {
            hasMore = briefsPage.hasNextPage
            // The saved cursor is what fetchMoreBriefsForCreator sends to request the following
            // page.
            cursor = briefsPage.endCursor

            // The event carries both the newly added briefs and the creator's full brief list
            // after the merge.
            eventDispatcher.pushEvent(
                Event.BriefsAddedForCreator(creatorId, list, getBriefs())
            )
        }
    }

    private fun addBriefsToMap(list: List<CreatorBrief>): List<CreatorBrief> {
        val addedBriefs: MutableList<CreatorBrief> = mutableListOf()
        list.forEach {
            creatorBriefsAssetsPrefetcher.prefetchAssetsForBrief(it)
            // A brief counts as added only when addBrief returns true. A brief for an uncached
            // creator yields null, so it is not counted.
            if (briefsMap[it.creator.id]?.addBrief(it) == true) {
                addedBriefs.add(it)
            }
        }

        return addedBriefs
    }
}
