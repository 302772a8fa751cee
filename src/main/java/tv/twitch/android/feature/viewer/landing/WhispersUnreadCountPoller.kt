package tv.twitch.android.feature.viewer.landing

import com.apollographql.apollo3.api.Optional
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.util.plusAssign
import tv.twitch.gql.UserWhisperThreadsQuery

/**
 * Keeps the count of the user's unread whispers, as the whisper threads report it, while the
 * activity tab's badge is observed; a signed-out user has none.
 */
class WhispersUnreadCountPoller @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val graphQlService: GraphQlService,
    @Named(ViewerLandingNamed.WHISPERS_UNREAD_COUNT) private val unreadCountRepository: StateObserverRepository<Int>,
) {
    private val disposable = CompositeDisposable()

    fun initPoller() {
        if (!twitchAccountManager.isLoggedIn) {
            unreadCountRepository.pushUpdate(0)
            return
        }
        disposable += graphQlService.singleForQuery(
            UserWhisperThreadsQuery(limit = 1, cursor = Optional.Absent),
            { data: UserWhisperThreadsQuery.Data -> data.currentUser?.whisperThreads?.totalUnreadCount ?: 0 }
        )
            .subscribeOn(Schedulers.io())
            .subscribe({ count -> unreadCountRepository.pushUpdate(count) }, { unreadCountRepository.pushUpdate(0) })
    }

    fun deInitPoller() {
        disposable.clear()
    }
}
