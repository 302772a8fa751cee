/*
 * Routes mentions editor navigation events from their sender to any observer. It wraps a
 * SharedEventDispatcher, so senders and observers need only this injected type.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.SharedEventDispatcher

class CreatorBriefsMentionsEditorNavigationEventDispatcher @Inject constructor() {
    private val eventDispatcher = SharedEventDispatcher<CreatorBriefsMentionsEditorNavigationEvent>()

    fun pushEvent(event: CreatorBriefsMentionsEditorNavigationEvent) {
        eventDispatcher.pushUpdate(event)
    }

    /**
     * Callers receive events as a Flowable from the underlying dispatcher.
     */
    fun eventObserver(): Flowable<CreatorBriefsMentionsEditorNavigationEvent> {
        return eventDispatcher.dataObserver()
    }
}
