/*
 * Holds the currently selected story mention as one shared stream, where an empty Optional means
 * no mention is selected. Updates pushed through pushUpdate are emitted on the Flowable from
 * dataObserver.
 */
package tv.twitch.android.feature.stories.theatre.mentions

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.util.Optional
import tv.twitch.android.core.dagger.scopes.SingleInstance

@SingleInstance
class StorySelectedMentionedUserRepository @Inject constructor() :
    DataProvider<Optional<SelectedMentionData>>,
    DataUpdater<Optional<SelectedMentionData>> {
    private val eventDispatcher = EventDispatcher<Optional<SelectedMentionData>>()

    init {
        // An empty Optional is pushed at construction, before any pushUpdate call, so the stream
        // begins with nothing selected.
        eventDispatcher.pushEvent(Optional.empty())
    }

    override fun dataObserver(): Flowable<Optional<SelectedMentionData>> {
        return eventDispatcher.eventObserver()
    }

    override fun pushUpdate(newData: Optional<SelectedMentionData>) {
        eventDispatcher.pushEvent(newData)
    }
}
