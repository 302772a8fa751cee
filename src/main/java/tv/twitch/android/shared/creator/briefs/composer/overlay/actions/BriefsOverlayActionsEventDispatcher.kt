/*
 * Relays overlay action clicks as a stream: a view pushes a BriefsOverlayActionsEvent and any
 * subscriber to eventObserver receives it. Being @FragmentScope, one instance is shared within a
 * fragment's component, so pushers and observers injected there see the same stream.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.actions

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

@FragmentScope
class BriefsOverlayActionsEventDispatcher @Inject constructor() {
    /**
     * Both public methods delegate to this single EventDispatcher, so events pushed here reach
     * subscribers of eventObserver.
     */
    private val eventDispatcher = EventDispatcher<BriefsOverlayActionsEvent>()

    fun pushEvent(event: BriefsOverlayActionsEvent) {
        eventDispatcher.pushEvent(event)
    }

    fun eventObserver(): Flowable<BriefsOverlayActionsEvent> {
        return eventDispatcher.eventObserver()
    }

    /**
     * Each event is a data-free object, so subscribers can only tell which button was tapped.
     */
    sealed class BriefsOverlayActionsEvent : ViewDelegateEvent {
        object TextClicked : BriefsOverlayActionsEvent()
        object EmoteClicked : BriefsOverlayActionsEvent()
        object MentionClicked : BriefsOverlayActionsEvent()
        object FillClicked : BriefsOverlayActionsEvent()
        object TrimClicked : BriefsOverlayActionsEvent()
    }
}
