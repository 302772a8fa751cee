/*
 * Derives the chat header mode from each watch-party coordinator state, emitting one mode per
 * state update.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState

class LiveChatHeaderDataProvider @Inject constructor(
    private val watchPartyStateProvider: DataProvider<WatchPartyCoordinatorState>
) : DataProvider<ChatHeaderMode> {

    override fun dataObserver(): Flowable<ChatHeaderMode> {
        return watchPartyStateProvider.dataObserver().map { state ->
            when {
                // Only an active watch party changes the header; every other state falls back to
                // DEFAULT.
                state.watchPartyActive -> ChatHeaderMode.WATCH_PARTY
                else -> ChatHeaderMode.DEFAULT
            }
        }
    }
}
