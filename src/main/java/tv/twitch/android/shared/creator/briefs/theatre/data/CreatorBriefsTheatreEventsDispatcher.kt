package tv.twitch.android.shared.creator.briefs.theatre.data

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent

/**
 * Carries the stories theatre's events (shown, hidden, hide requests, page and swipe requests,
 * mute changes) between its presenters. Events are not kept: a listener sees only those pushed
 * after it subscribed.
 */
class CreatorBriefsTheatreEventsDispatcher @Inject constructor() :
    DataProvider<CreatorBriefsTheatreEvent>,
    DataUpdater<CreatorBriefsTheatreEvent> {
    private val dispatcher = SharedEventDispatcher<CreatorBriefsTheatreEvent>()

    override fun dataObserver(): Flowable<CreatorBriefsTheatreEvent> = dispatcher.dataObserver()

    override fun pushUpdate(newData: CreatorBriefsTheatreEvent) {
        dispatcher.pushUpdate(newData)
    }
}
