/*
 * Relays overlay navigation clicks as a stream: a view pushes a BriefsOverlayNavigationEvent and
 * subscribers to eventObserver receive it. @FragmentScope gives one shared instance per fragment
 * component, so pushers and observers there use the same stream.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.navigation

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

@FragmentScope
class BriefsOverlayNavigationEventDispatcher @Inject constructor() {
    private val eventDispatcher = EventDispatcher<BriefsOverlayNavigationEvent>()

    fun pushEvent(event: BriefsOverlayNavigationEvent) {
        eventDispatcher.pushEvent(event)
    }

    fun eventObserver(): Flowable<BriefsOverlayNavigationEvent> {
        return eventDispatcher.eventObserver()
    }

    /**
     * TrimClicked here is a separate type from the actions dispatcher's TrimClicked, so each one
     * reaches only its own dispatcher's subscribers.
     */
    sealed class BriefsOverlayNavigationEvent : ViewDelegateEvent {
        object BackClicked : BriefsOverlayNavigationEvent()
        object InfoClicked : BriefsOverlayNavigationEvent()
        object TrimClicked : BriefsOverlayNavigationEvent()
        object ToggleMuteClicked : BriefsOverlayNavigationEvent()
        object BackgroundSelectionClicked : BriefsOverlayNavigationEvent()
    }
}
