package tv.twitch.android.shared.creator.briefs.theatre.data

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel

/**
 * This is the abstract class we use for communicating theatre data calls. Other classes like presenters and view delegates
 * will NOT directly interact with the individual data provider classes, but will create calls to the theatre's provider abstract.
 *
 * @see CreatorBriefsSingleCreatorDataProvider
 * @see CreatorBriefsStaticTheatreDataProvider
 */
abstract class CreatorBriefsTheatreDataProvider {

    /**
     * Emits CreatorBriefsTheatreDataProvider events to subscribers
     */
    internal val eventDispatcher: EventDispatcher<Event> = EventDispatcher()

    /**
     * Subscribe to events
     */
    open fun observeEvents(): Flowable<Event> = eventDispatcher.eventObserver()

    /**
     * Fetch the list of creators.
     * Data will come later as [Event.CreatorsAddedToRange] events.
     */
    abstract fun fetchInitialCreators(allowAds: Boolean = false)

    /**
     * Fetch the next set of creators.
     * Data will come later as [Event.CreatorsAddedToRange] event.
     */
    abstract fun fetchNextCreators()

    /**
     * Get number of creators
     *
     * @return The number of creators in the data set.
     */
    abstract fun getCreatorCount(): Int

    /**
     * Get index of creator that corresponds to [creatorId]
     * Will default to 0 if id is not found
     *
     * @return the index of the creator in the data set
     */
    abstract fun getIndexOfCreatorOrDefault(creatorId: String): Int

    /**
     * Does the current provider have more creators to fetch.
     */
    abstract fun hasMoreCreators(): Boolean

    /**
     * Get creator id at index
     *
     * @param index the index of the data item in the backing data set.
     * @return the creator id if found, empty string if not found
     */
    abstract fun creatorIdForIndex(index: Int): String

    /**
     * Get creator info at index
     *
     * @param index the index of the data item in the backing data set.
     * @return the creator info if found, null if not found
     */
    abstract fun getCreatorAtIndex(index: Int): CreatorBriefCreatorInfoModel?

    /**
     * Should fetch more briefs for creator
     *
     * @param creatorId id of the creator we're checking to see if we should fetch more briefs for
     * @return true if we should fetch more briefs for the creator, false if not
     */
    abstract fun shouldFetchMoreBriefsBeforeShowingData(creatorId: String): Boolean

    /**
     *
     * @param creatorId Id of the creator we want to get briefs for. In single creator mode,
     * this param is not needed and we will get briefs for the one creator we are in context of
     *
     * @return List of currently stored briefs for the creator
     */
    abstract fun getBriefsForCreator(creatorId: String): List<CreatorBrief>

    /**
     * Get the id of the current brief we should be on
     *
     * @return the id of the current brief for current creator. In single creator mode, this is null if
     * there is no playback state yet.
     */
    abstract fun currentBriefIdForIndex(index: Int): String?

    /**
     * Update the current brief we are on for a creator
     *
     * @param creatorId the creatorId of the creator we are updating the playback state for
     * @param briefId the brief ID of the brief we want to set as the current brief
     */
    abstract fun updateCurrentBriefForCreator(creatorId: String, briefId: String)

    /**
     * Fetch briefs for specific creator
     *
     * @param creatorId Id of the creator we want to get briefs for. In single creator mode,
     * this param is not needed and we will fetch briefs for the one creator we are in context of
     */
    abstract fun fetchBriefsForCreator(creatorId: String)

    /**
     * Fetch more briefs for specific creator
     *
     * @param creatorId Id of the creator we want to get briefs for. In single creator mode,
     * this param is not needed and we will fetch briefs for the one creator we are in context of
     */
    abstract fun fetchMoreBriefsForCreator(creatorId: String)

    /**
     * Set initial briefs list data
     *
     * @param initialBriefsList list of initial briefs we want to show in the theatre
     */
    abstract fun setInitialData(initialBriefsList: List<CreatorBrief>)

    /**
     * Events reach subscribers only through observeEvents, which exposes eventDispatcher. In
     * CreatorsAddedToRange, end is exclusive: start 3 and end 5 means the creators at indices 3
     * and 4 were added, and the count is end minus start. In BriefsAddedForCreator, newBriefs may
     * be empty when none of the fetched briefs were accepted. allBriefs is the provider's full
     * list for that creator at the moment of the push, so subscribers can replace their list with
     * it instead of merging newBriefs.
     */
    sealed class Event {
        /**
         * One or more creators have been added to the data.
         *
         * @param start the index first added
         * @param end the index last added (non-inclusive)
         */
        data class CreatorsAddedToRange(val start: Int, val end: Int) : Event()

        /**
         * One or more briefs were added for creator.
         *
         * @param creatorId the id of the creator we added briefs to the cache for
         * @param newBriefs list of new briefs we just added for the creator
         * @param allBriefs list of all briefs we currently have for the creator, including any existing briefs and [newBriefs]
         *
         */
        data class BriefsAddedForCreator(
            val creatorId: String,
            val newBriefs: List<CreatorBrief>,
            val allBriefs: List<CreatorBrief>
        ) : Event()
    }
}
