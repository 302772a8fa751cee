/*
 * Fetches the channels the signed-in user can raid and publishes the latest result as a stream of
 * Optional lists. init subscribes to fetch events and then pushes one, so the first request starts
 * at construction, and refetch pushes another. An empty Optional means the request failed, while a
 * present empty list means there is no username.
 */
package tv.twitch.android.shared.raidable.channels.list

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.toOptional

class RaidableRecommendedChannelsPresenter @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val raidableChannelsApi: RaidableChannelsApi,
) : RxPresenter<PresenterState, BaseViewDelegate>() {

    private val fetchRecommendationsEventDispatcher = EventDispatcher<Unit>()
    /**
     * Holds the latest recommendations result, and observeRecommendations hands out its stream.
     */
    private val recommendationsEventDispatcher = StateObserver<Optional<List<StreamModel>>>()

    init {
        observeRaidableRecommendedChannels()
        // Pushed after the subscription in observeRaidableRecommendedChannels so the first fetch
        // event has a subscriber.
        fetchRecommendationsEventDispatcher.pushEvent(Unit)
    }

    fun observeRecommendations(): Flowable<Optional<List<StreamModel>>> {
        return recommendationsEventDispatcher.stateObserver()
    }

    fun refetch() {
        fetchRecommendationsEventDispatcher.pushEvent(Unit)
    }

    private fun observeRaidableRecommendedChannels() {
        val channelName = twitchAccountManager.getUsername()
        // Without a username the subscription is never made, so refetch has nothing to trigger and
        // the single empty list stays the only result.
        if (channelName == null) {
            recommendationsEventDispatcher.pushState(emptyList<StreamModel>().toOptional())
            return
        }
        directSubscribe(
            fetchRecommendationsEventDispatcher.eventObserver().switchMapSingle {
                fetchOptionalRaidableChannels(channelName)
            },
            onNext = recommendationsEventDispatcher::pushState
        )
    }

    private fun fetchOptionalRaidableChannels(channelName: String): Single<Optional<List<StreamModel>>> {
        return raidableChannelsApi.fetchRaidableChannels(channelName)
            .map { it.toOptional() }
            .onErrorReturn { Optional.empty() }
            .async()
    }
}
