package tv.twitch.android.shared.creator.briefs.theatre.data

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsPlaybackState

/**
 * Data provider for static briefs access, where we show the briefs passed into the theatre and don't
 * fetch any additional data from backend.
 */
class CreatorBriefsStaticTheatreDataProvider @Inject constructor() : CreatorBriefsTheatreDataProvider() {
    private var playbackState: CreatorBriefsPlaybackState? = null

    override fun setInitialData(initialBriefsList: List<CreatorBrief>) {
        // first() throws on an empty list. Setting hasMore to false keeps the state's paging flag
        // consistent with the no-op fetch methods.
        playbackState = CreatorBriefsPlaybackState(
            creatorId = initialBriefsList.first().creator.id,
            currentBriefId = initialBriefsList.first().id,
            hasMore = false
        ).apply {
            addBriefs(initialBriefsList)
        }
    }

    override fun fetchInitialCreators(allowAds: Boolean) {
        // no-op, we are only displaying static briefs we were given
    }

    override fun fetchNextCreators() {
        // no-op, we are only displaying static briefs we were given
    }

    override fun getCreatorCount(): Int = 1

    override fun getIndexOfCreatorOrDefault(creatorId: String): Int = 0

    override fun hasMoreCreators(): Boolean = false

    /**
     * Unlike the single creator provider, the index here reads from the brief list. With three
     * briefs, index 5 returns an empty string.
     */
    override fun creatorIdForIndex(index: Int): String =
        playbackState?.getBriefs()?.getOrNull(index)?.creator?.id.orEmpty()

    override fun getCreatorAtIndex(index: Int): CreatorBriefCreatorInfoModel? =
        playbackState?.getBriefs()?.getOrNull(index)?.creator

    /**
     * This is always false because this provider never fetches anything.
     */
    override fun shouldFetchMoreBriefsBeforeShowingData(creatorId: String): Boolean = false

    override fun getBriefsForCreator(creatorId: String): List<CreatorBrief> = playbackState?.getBriefs().orEmpty()

    override fun currentBriefIdForIndex(index: Int): String? = playbackState?.currentBriefId

    override fun updateCurrentBriefForCreator(creatorId: String, briefId: String) {
        playbackState?.currentBriefId = briefId
    }

    override fun fetchBriefsForCreator(creatorId: String) {
        // no-op, we are only displaying static briefs we were given
    }

    override fun fetchMoreBriefsForCreator(creatorId: String) {
        // no-op, we are only displaying static briefs we were given
    }
}
