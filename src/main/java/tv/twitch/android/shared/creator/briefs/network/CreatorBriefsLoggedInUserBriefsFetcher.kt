/*
 * Keeps the logged-in user's creator briefs as an in-memory list with no repeated ids and
 * publishes every change through the inherited pushUpdate. A dataObserver call made while the list
 * is empty first runs a refresh, which replaces the list and all paging state. paginate then
 * appends the page after endCursor. Both requests pass through processCreatorBriefsPage, whose
 * shared requestInFlight flag makes any call made during a running request return an empty result
 * instead of starting a second one.
 */
package tv.twitch.android.shared.creator.briefs.network

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsPage

class CreatorBriefsLoggedInUserBriefsFetcher @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi
) : StateObserverRepository<List<CreatorBrief>>() {
    private val briefsStore = BriefsStore()
    private var requestInFlight = false
    private var hasNextPage: Boolean = false
    private var startCursor: String? = null
    private var endCursor: String? = null
    private var hasPreviousPage: Boolean = false

    /**
     * Pairs an id set with an ordered list so briefs keep arrival order while repeated ids are
     * dropped; every mutation must update both together.
     */
    private class BriefsStore {
        private val briefIds: MutableSet<String> = mutableSetOf()
        private val briefsList: MutableList<CreatorBrief> = mutableListOf()

        fun isEmpty() = briefIds.isEmpty()

        fun briefs(): List<CreatorBrief> = briefsList.toList()

        fun setBriefs(briefs: List<CreatorBrief>) {
            briefIds.clear()
            briefsList.clear()

            addBriefs(briefs)
        }

        /**
         * The set decides: a brief whose id is already stored returns false and is not appended,
         * e.g. a later page repeating an earlier brief.
         */
        fun addBrief(newBrief: CreatorBrief): Boolean {
            val added = briefIds.add(newBrief.id)
            if (added) {
                briefsList.add(newBrief)
            }

            return added
        }

        fun addBriefs(newBriefs: List<CreatorBrief>) {
            newBriefs.forEach { newBrief ->
                addBrief(newBrief)
            }
        }

        fun removeBrief(brief: CreatorBrief) {
            briefsList.removeAll { it.id == brief.id }
            briefIds.remove(brief.id)
        }
    }

    /**
     * When empty, the subscriber only reaches the base stream after the refresh succeeds, and the
     * refresh has already pushed its list by then.
     */
    override fun dataObserver(): Flowable<List<CreatorBrief>> {
        return if (briefsStore.isEmpty()) {
            refreshLoggedInUserBriefs()
                .toFlowable()
                .concatMap { super.dataObserver() }
        } else {
            super.dataObserver()
        }
    }

    fun refreshLoggedInUserBriefs(pullToRefresh: Boolean = true): Single<List<CreatorBrief>> {
        // This empty list is neither pushed nor stored, so observers keep the current data.
        if (requestInFlight) {
            return Single.just(emptyList<CreatorBrief>())
        }

        val requestSingle = creatorBriefsApi
            .fetchLoggedInCreatorBriefs(
                limit = PAGE_SIZE,
                forceRefresh = pullToRefresh
            ).doOnSuccess { creatorBriefsPage ->
                onNewBriefsFetched(creatorBriefsPage)
            }

        return processCreatorBriefsPage(requestSingle)
    }

    fun paginate(): Maybe<List<CreatorBrief>> {
        val cursor = endCursor
        // The null-safe check is true for a null cursor as well as a blank one, so both stop
        // pagination.
        if (requestInFlight || !hasNextPage || (cursor?.isBlank() != false)) {
            return Maybe.empty()
        }

        return creatorBriefsApi
            .fetchLoggedInCreatorBriefs(
                limit = PAGE_SIZE,
                cursor = endCursor
            ).doOnSuccess { creatorBriefsPage ->
                onNextBriefsFetched(creatorBriefsPage)
            }.let { processCreatorBriefsPage(it) }
            .toMaybe()
    }

    fun removeFromList(brief: CreatorBrief) {
        briefsStore.removeBrief(brief)
        pushUpdate(briefsStore.briefs())
    }

    private fun processCreatorBriefsPage(single: Single<CreatorBriefsPage>): Single<List<CreatorBrief>> {
        return single
            .doOnSubscribe {
                // The flag is set on subscribe, not when the Single is built, so an unsubscribed
                // request never blocks others.
                requestInFlight = true
            }.doFinally {
                requestInFlight = false
            }.map { creatorBriefsPage ->
                creatorBriefsPage.briefsList
            }
    }

    private fun onNewBriefsFetched(creatorBriefsPage: CreatorBriefsPage) {
        hasNextPage = creatorBriefsPage.hasNextPage
        hasPreviousPage = creatorBriefsPage.hasPreviousPage
        startCursor = creatorBriefsPage.startCursor
        endCursor = creatorBriefsPage.endCursor

        // overwrite
        briefsStore.setBriefs(creatorBriefsPage.briefsList.toMutableList())
        pushUpdate(briefsStore.briefs())
    }

    private fun onNextBriefsFetched(creatorBriefsPage: CreatorBriefsPage) {
        hasNextPage = creatorBriefsPage.hasNextPage
        // Only forward paging state changes here; startCursor and hasPreviousPage keep the values
        // from the last refresh.
        endCursor = creatorBriefsPage.endCursor

        briefsStore.addBriefs(creatorBriefsPage.briefsList)
        pushUpdate(briefsStore.briefs())
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
