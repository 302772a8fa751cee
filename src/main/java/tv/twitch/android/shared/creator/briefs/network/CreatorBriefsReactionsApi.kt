/*
 * Attaches reaction data to creator briefs. It collects their ids, asks ReactionsApi for
 * STORY-type current reactions or aggregate counts in one call, and writes the results back onto
 * each brief. Each public overload pairs with a private mapper that loops over the same briefs and
 * sets one field by id lookup. The mapper then emits the very object it received, so callers get
 * their input changed in place rather than a copy. The two private fetch helpers fix the content
 * type, so every overload queries stories.
 */
package tv.twitch.android.shared.creator.briefs.network

import io.reactivex.Single
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreviewsPage
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage
import tv.twitch.android.shared.creator.reactions.network.AggregateReactionsCountModel
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionsApi
import tv.twitch.gql.type.ReactionsContentType
import javax.inject.Inject

class CreatorBriefsReactionsApi @Inject constructor(private val reactionsApi: ReactionsApi) {

    /**
     * Preview pages hold wrapper entries, so both the id and the reaction field live on each
     * entry's previewBrief rather than on the entry itself.
     */
    fun addReactions(creatorBriefsPage: CreatorBriefPreviewsPage): Single<CreatorBriefPreviewsPage> {
        var previewBriefIds = creatorBriefsPage.previewsList.map { it.previewBrief.id }
        return getCurrentReactionsByIdsForStory(previewBriefIds).map { reactions ->
            mapReactionsToBriefsPage(creatorBriefsPage, reactions)
        }
    }

    /**
     * Runs only after the fetch succeeds. A brief whose id is absent from the map gets null, which
     * clears any reaction it held before. Briefs that share an id all receive the same
     * ReactionModel.
     */
    private fun mapReactionsToBriefsPage(briefsPage: CreatorBriefPreviewsPage, reactionMap: HashMap<String, ReactionModel?>): CreatorBriefPreviewsPage {
        for (preview in briefsPage.previewsList) {
            // get the reaction with briefId as key, will be null if missing
            preview.previewBrief.reaction = reactionMap[preview.previewBrief.id]
        }
        return briefsPage
    }

    /**
     * Same flow as the preview overload but for full briefs. All ids go out in one call, so a page
     * of 20 briefs sends a list of 20 ids.
     */
    fun addReactions(creatorBriefsPage: CreatorBriefsPage): Single<CreatorBriefsPage> {
        var briefIds = creatorBriefsPage.briefsList.map { it.id }
        return getCurrentReactionsByIdsForStory(briefIds).map { reactions ->
            mapReactionsToBriefsPage(creatorBriefsPage, reactions)
        }
    }

    private fun mapReactionsToBriefsPage(briefsPage: CreatorBriefsPage, reactionMap: HashMap<String, ReactionModel?>): CreatorBriefsPage {
        for (brief in briefsPage.briefsList) {
            // get the reaction with briefId as key, will be null if missing
            brief.reaction = reactionMap[brief.id]
        }
        return briefsPage
    }

    /**
     * For callers without a page wrapper; the emitted list is the same instance as briefsList.
     */
    fun addReactions(briefsList: List<CreatorBrief>): Single<List<CreatorBrief>> {
        var briefIds = briefsList.map { it.id }
        return getCurrentReactionsByIdsForStory(briefIds).map { reactions ->
            mapReactionsToBriefs(briefsList, reactions)
        }
    }

    private fun mapReactionsToBriefs(briefsList: List<CreatorBrief>, reactionMap: HashMap<String, ReactionModel?>): List<CreatorBrief> {
        for (brief in briefsList) {
            // get the reaction with briefId as key, will be null if missing
            brief.reaction = reactionMap[brief.id]
        }
        return briefsList
    }

    /**
     * Counts come from a separate call from current reactions, so a caller needing both must run
     * both overloads; each sets only its own field.
     */
    fun addAggregateReactionCounts(creatorBriefsPage: CreatorBriefsPage): Single<CreatorBriefsPage> {
        var briefIds = creatorBriefsPage.briefsList.map { it.id }
        return getAggregateReactionCountsByIdsForStory(briefIds).map { aggregateReactionCounts ->
            mapAggregateReactionsToBriefsPage(creatorBriefsPage, aggregateReactionCounts)
        }
    }

    /**
     * The fetch yields a LinkedHashMap, which fits this HashMap parameter as a subclass. An id
     * missing from it leaves aggregateReactionCounts null.
     */
    private fun mapAggregateReactionsToBriefsPage(briefsPage: CreatorBriefsPage, aggregateReactionCountsMap: HashMap<String, AggregateReactionsCountModel>): CreatorBriefsPage {
        for (brief in briefsPage.briefsList) {
            // get the reaction counts with briefId as key, will be null if missing
            brief.aggregateReactionCounts = aggregateReactionCountsMap[brief.id]
        }
        return briefsPage
    }

    /**
     * List counterpart of the page overload above, with the same in-place update.
     */
    fun addAggregateReactionCounts(briefsList: List<CreatorBrief>): Single<List<CreatorBrief>> {
        var briefIds = briefsList.map { it.id }
        return getAggregateReactionCountsByIdsForStory(briefIds).map { aggregateReactionCounts ->
            mapAggregateReactionsToBriefs(briefsList, aggregateReactionCounts)
        }
    }

    private fun mapAggregateReactionsToBriefs(briefsList: List<CreatorBrief>, aggregateReactionCountsMap: HashMap<String, AggregateReactionsCountModel>): List<CreatorBrief> {
        for (brief in briefsList) {
            // get the reaction counts with briefId as key, will be null if missing
            brief.aggregateReactionCounts = aggregateReactionCountsMap[brief.id]
        }
        return briefsList
    }

    /** Fetches the current reactions for the given story ids, keyed by id **/
    private fun getCurrentReactionsByIdsForStory(briefIds : List<String>): Single<HashMap<String, ReactionModel?>> {
        return reactionsApi.getCurrentReactionsByIds(ReactionsContentType.STORY, briefIds)
    }

    /** Fetches the aggregate reaction counts for the given story ids, keyed by id **/
    private fun getAggregateReactionCountsByIdsForStory(briefIds : List<String>): Single<LinkedHashMap<String, AggregateReactionsCountModel>> {
        return reactionsApi.getAggregateReactionCountsByIds(ReactionsContentType.STORY, briefIds)
    }
}
