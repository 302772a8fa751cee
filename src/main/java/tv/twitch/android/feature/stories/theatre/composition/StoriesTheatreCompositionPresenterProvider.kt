package tv.twitch.android.feature.stories.theatre.composition

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil

/**
 * Manages the presenters of the story cards.
 *
 * Presenters are created only when a position is first bound, are tied to adapter
 * position rather than to the bound item, and receive the active state of their story.
 */
class StoriesTheatreCompositionPresenterProvider @Inject constructor(
    private val presenterProvider: Provider<StoriesTheatreCompositionPresenter>,
    val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil
) {
    /** Map of position to the presenter that manages that position. */
    private val presenters: MutableMap<Int, StoriesTheatreCompositionPresenter> = mutableMapOf()

    /** Map of storyId to adapter position. */
    private val idToPositionMap: MutableMap<String, Int> = mutableMapOf()

    /** ID of an active story. */
    private var activeStoryId: String? = null

    /** Story ID whose activation waits until its presenter is created. */
    private var pendingActiveStoryId: String? = null

    /** Returns the presenter for the given position. Creates the presenter if not existing. */
    fun getPresenterForPosition(position: Int, storyId: String): StoriesTheatreCompositionPresenter {
        // An existing presenter is reused, and storyId is mapped to the position in either case.
        val presenter = presenters.getOrPut(position) { presenterProvider.get() }

        // Associate Story ID to appropriate card position, replacing any story previously bound there
        idToPositionMap.values.removeAll { it == position }
        idToPositionMap[storyId] = position

        // Activate the presenter if required and remove pending.
        if (pendingActiveStoryId == storyId) {
            // Completes an activatePresenter call that arrived before this position was bound.
            presenter.onActive()
            activeStoryId = pendingActiveStoryId
            pendingActiveStoryId = null
        }

        return presenter
    }

    /** Removes the presenter at the given position. */
    fun onPositionRecycled(position: Int) {
        // idToPositionMap keeps its entry, so lookups by that story ID return null until the
        // story is bound again.
        presenters.remove(position)
    }

    /**
     * Sets the presenter associated with the story with the given ID as active.
     */
    fun activatePresenter(storyId: String) {
        // Clear pending active ID if activating a different presenter.
        if (pendingActiveStoryId != storyId) {
            // Only the most recent request may stay pending.
            pendingActiveStoryId = null
        }

        // Retrieve presenter associated with story ID
        val presenter = getPresenterForId(storyId)
        // Null when the story's position is not bound yet or was recycled.
        if (presenter != null) {
            activeStoryId = storyId
            presenter.onActive()
        } else {
            // Presenter not created yet; activate it once it is.
            pendingActiveStoryId = storyId
        }
    }

    /** Sets the last active presenter as active again. */
    fun reactivateActivePresenter() {
        activeStoryId?.let { id ->
            getPresenterForId(id)?.onActive()
        }
    }

    /** Sets the presenter associated with the given story ID as inactive.  */
    fun deactivatePresenter(storyId: String) {
        // Dropping the pending ID stops a later bind from activating a story already deactivated.
        if (pendingActiveStoryId == storyId) {
            pendingActiveStoryId = null
        }

        if (activeStoryId == storyId) {
            activeStoryId = null
        }

        getPresenterForId(storyId)?.onInactive()
    }

    /**
     * This sets the last active presenter as inactive. Has no effect if that story
     * was already deactivated.
     */
    fun deactivateActivePresenter() {
        // Unlike deactivatePresenter, this does not clear activeStoryId, so
        // reactivateActivePresenter can bring the story back.
        activeStoryId?.let { id ->
            getPresenterForId(id)?.onInactive()
        }
    }

    private fun getPresenterForId(storyId: String): StoriesTheatreCompositionPresenter? {
        return idToPositionMap[storyId]?.let {
            presenters[it]
        }
    }
}
