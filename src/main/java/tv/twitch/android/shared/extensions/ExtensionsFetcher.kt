/*
 * Loads a channel's extensions, keeps only the active ones as view models, and publishes progress
 * as a NetworkState through a BehaviorSubject that starts at Init. Each fetch emits Loading when
 * subscribed, then DataReady, Empty or Error. Subscriptions from fetches and from observe share
 * one CompositeDisposable, which cleanup clears.
 */
package tv.twitch.android.shared.extensions

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.extensions.ExtensionViewModel
import tv.twitch.android.shared.chat.pub.api.ExtensionsApi
import tv.twitch.android.util.Logger
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.flow
import tv.twitch.android.util.plusAssign

@FragmentScope
class ExtensionsFetcher @Inject constructor(
    private val extensionsApi: ExtensionsApi,
    internal val accountManager: TwitchAccountManager
) {
    private var channelId: Int? = null
    /**
     * As a BehaviorSubject, it hands every new subscriber the latest state at once, and
     * hasExtensions can read that state synchronously.
     */
    private val state = BehaviorSubject.createDefault<NetworkState<List<ExtensionViewModel>>>(NetworkState.Init())
    private var disposables = CompositeDisposable()
    private var fetchDisposable: Disposable? = null

    fun fetchExtensions(channelId: Int) {
        this.channelId = channelId
        // A second call cancels the first request, so only the latest channel sets the state.
        fetchDisposable?.let { disposables.remove(it) }
        // The removal above also disposes the earlier request, because CompositeDisposable.remove
        // disposes what it removes.
        disposables += extensionsApi.getExtensions(channelId)
            .map { response ->
                // Keep only the active extensions and build their view models
                response
                    .filter { it.isActive }
                    .map { ExtensionViewModel(channelId, accountManager.userId, accountManager.authToken.orEmpty(), it) }
            }
            .async()
            .doOnSubscribe { publishState(NetworkState.Loading()) }
            .subscribe({
                // For example, three returned extensions with one active give DataReady with one
                // item; none active gives Empty.
                if (it.isNotEmpty()) {
                    publishState(NetworkState.DataReady(it))
                } else {
                    publishState(NetworkState.Empty())
                }
            }, {
                Logger.e("Fail to load extensions: $it")
                // Errors become a state instead of a thrown exception, so observers decide how to
                // show the failure.
                publishState(NetworkState.Error(it))
            }).also { fetchDisposable = it }
    }

    fun hasExtensions(): Boolean = state.value is NetworkState.DataReady
    fun observer(): Flowable<NetworkState<List<ExtensionViewModel>>> = state.flow()

    fun observe(consumer: ((NetworkState<List<ExtensionViewModel>>) -> Unit)): Disposable {
        return state.subscribe { consumer(it) }
            .also { it.addTo(disposables) }
    }

    fun cleanup() {
        // clear disposes the running fetch and every observe subscription but leaves the subject
        // and its last state in place, so the fetcher can be used again.
        disposables.clear()
    }

    private fun publishState(state: NetworkState<List<ExtensionViewModel>>) {
        this.state.onNext(state)
    }
}
