/*
 * Holds the theatre's current state, meaning the active creator and active brief, as a value that
 * is replaced on every change and never edited in place. Each change sends a previous/new state
 * pair through the event dispatcher and then pushes the new state to the inherited state
 * observers. setCreator clears the active brief. setBrief only takes effect for a brief of the
 * active creator, so a creator must be set before any of its briefs. reset always returns to
 * defaults and always emits, even if the state was already default.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.theatre.data.model.BriefTheatreState
import tv.twitch.android.shared.creator.briefs.theatre.data.model.BriefTheatreStateChangeEvent

/**
 * Repo to store the state data of the Creator Briefs Theatre which may be subscribed to by
 * interested parties
 */
class CreatorBriefsTheatreStateRepository @Inject constructor(
    private val stateChangeEventDispatcher: EventDispatcher<BriefTheatreStateChangeEvent>
) : StateObserverRepository<BriefTheatreState>() {

    /**
     * Every change assigns a new value here, so the copy taken just before assignment stays an
     * accurate previous state for the change event.
     */
    private var activeState = BriefTheatreState()

    fun observeStateChanges(): Flowable<BriefTheatreStateChangeEvent> {
        return stateChangeEventDispatcher.eventObserver()
    }

    /**
     * Reset the state of the repository to its default values
     */
    fun reset() {
        val previousState = activeState.copy()
        activeState = BriefTheatreState()

        // The change event, carrying both states, is dispatched before the state observers receive
        // the new state through pushUpdate.
        stateChangeEventDispatcher.pushEvent(
            BriefTheatreStateChangeEvent(
                previousState = previousState,
                newState = activeState
            )
        )
        pushUpdate(activeState)
    }

    /**
     * Update the active Creator
     */
    fun setCreator(creator: CreatorBriefCreatorInfoModel) {
        // Selecting the creator that is already active returns without an event, so the current
        // brief is kept rather than cleared.
        if (activeState.activeCreator?.id == creator.id) {
            return
        }
        val previousState = activeState.copy()
        // The brief is dropped because it belonged to the previous creator.
        activeState = activeState.copy(activeCreator = creator, activeBrief = null)

        stateChangeEventDispatcher.pushEvent(
            BriefTheatreStateChangeEvent(
                previousState = previousState,
                newState = activeState
            )
        )
        pushUpdate(activeState)
    }

    /**
     * Update the active Brief
     */
    fun setBrief(brief: CreatorBrief) {
        // A brief from another creator is ignored, as is the brief already active. For example,
        // with creator "a" active, a brief whose creator is "b" emits nothing and leaves the state
        // unchanged.
        if (activeState.activeCreator?.id == brief.creator.id &&
            activeState.activeBrief?.id != brief.id
        ) {
            val previousState = activeState.copy()
            activeState = activeState.copy(activeBrief = brief)

            stateChangeEventDispatcher.pushEvent(
                BriefTheatreStateChangeEvent(
                    previousState = previousState,
                    newState = activeState
                )
            )
            pushUpdate(activeState)
        }
    }
}
