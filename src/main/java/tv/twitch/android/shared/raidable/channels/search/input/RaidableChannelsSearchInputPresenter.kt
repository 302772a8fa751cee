/*
 * Drives the raid channel search box. View text events go into the shared text repository, and the
 * presenter observes that same repository both to switch the icon state and to run searches.
 * Non-blank text, once 500 ms pass with no newer text, becomes a stream search whose result list
 * is pushed to the shared results updater. The init block wires all of this at construction, show
 * inflates the view, and detaching the view also detaches the factory.
 */
package tv.twitch.android.shared.raidable.channels.search.input

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.raidable.channels.search.input.RaidableChannelsSearchInputPresenter.State
import tv.twitch.android.shared.raidable.channels.search.input.RaidableChannelsSearchInputViewDelegate.ViewEvent
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.util.async

class RaidableChannelsSearchInputPresenter @Inject constructor(
    private val searchApi: SearchApi,
    private val viewFactory: RaidableChannelsSearchInputViewDelegateFactory,
    @Named private val textProvider: DataProvider<String>,
    @Named private val textUpdater: DataUpdater<String>,
    @Named private val resultsUpdater: DataUpdater<List<StreamModel>>,
) : RxPresenter<State, RaidableChannelsSearchInputViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        viewEventObserver().directSubscribe {
            handleViewEvent(it)
        }
        observeQueryResults()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        viewFactory.detach()
    }

    /**
     * Inflates the search input view
     */
    fun show() {
        viewFactory.inflate()
    }

    private fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.OnQueryTextChange -> {
                // Null text becomes "", which onTextUpdate maps to InputFieldEmpty.
                textUpdater.pushUpdate(event.queryText ?: "")
            }
        }
    }

    private fun observeQueryResults() {
        // Reading back from the repository, not from the view event, means text pushed by any
        // other holder of the updater also moves the icon and starts a search.
        textProvider
            .dataObserver()
            .doOnNext(::onTextUpdate)
            .filter { it.isNotBlank() }
            .debounce()
            .switchMapSingle {
                searchApi.searchStreams(it).async()
            }
            .directSubscribe {
                resultsUpdater.pushUpdate(it)
            }
    }

    /**
     * isEmpty is used here and isNotBlank in the filter, so whitespace-only text counts as not
     * empty and keeps the close icon available to clear it.
     */
    private fun onTextUpdate(text: String) {
        if (text.isEmpty()) {
            pushState(State.InputFieldEmpty)
        } else {
            pushState(State.InputFieldNotEmpty)
        }
    }

    /**
     * Debounced items are emitted on the main thread scheduler, so the search starts from the main
     * thread.
     */
    private fun <T> Flowable<T>.debounce() =
        debounce(DEBOUNCE_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())


    companion object {
        private const val DEBOUNCE_INTERVAL_MS = 500L
    }

    sealed class State : PresenterState, ViewDelegateState {
        object InputFieldEmpty : State()
        object InputFieldNotEmpty : State()
    }
}
