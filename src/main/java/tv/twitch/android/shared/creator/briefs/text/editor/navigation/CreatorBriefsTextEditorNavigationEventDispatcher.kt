/*
 * Relays navigation events from the text editor's navigation view to any subscriber through one
 * shared dispatcher. pushEvent feeds the dispatcher, and eventObserver exposes the same stream as
 * a Flowable.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.navigation

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class CreatorBriefsTextEditorNavigationEventDispatcher @Inject constructor() {
    private val eventDispatcher = SharedEventDispatcher<CreatorBriefsTextEditorNavigationEvent>()

    /**
     * Events dispatched from [CreatorBriefsTextEditorNavigationViewDelegate].
     */
    sealed class CreatorBriefsTextEditorNavigationEvent : ViewDelegateEvent {
        // Has no payload, so an object is enough and subscribers match on the type alone.
        object DoneClicked : CreatorBriefsTextEditorNavigationEvent()
    }

    /**
     * Called by the navigation presenter for each view event it receives.
     */
    fun pushEvent(event: CreatorBriefsTextEditorNavigationEvent) {
        eventDispatcher.pushUpdate(event)
    }

    fun eventObserver(): Flowable<CreatorBriefsTextEditorNavigationEvent> {
        return eventDispatcher.dataObserver()
    }
}
