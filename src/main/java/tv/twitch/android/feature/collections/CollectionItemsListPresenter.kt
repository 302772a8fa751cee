/*
 * Drives a paged list of collection videos through a state machine. View events and fetch results
 * become Events. The processor turns each Event into a new State plus an Action, and the action
 * handler runs the side effects: fetching, binding rows, showing a toast or opening the theatre.
 * show() must be called to inflate the view and push Shown, which starts the first fetch, and each
 * scroll pushes ScrolledDown to request another page. Pages are appended both to the Loaded state
 * and to the adapter.
 */
package tv.twitch.android.feature.collections

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.InvalidStateException
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.Videos
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.ToastUtil

class CollectionItemsListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewFactory: CollectionItemsListViewDelegateFactory,
    private val fetcher: CollectionItemsFetcher,
    private val adapterBinder: CollectionItemsAdapterBinder,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val tracker: CollectionVideosListTracker,
    private val theatreRouter: TheatreRouter,
    private val toastUtil: ToastUtil
) : RxPresenter<CollectionItemsListPresenter.State, CollectionItemsListViewDelegate>() {
    /**
     * Shared by attach and bindAdapter so that every bound row reports a tap as a
     * CollectionItemClick event carrying the model, its adapter position and the view used for the
     * transition.
     */
    private val itemClickedListener = CollectionItemClickedListener { model: VodModel, adapterPosition: Int, transitionView: android.view.View? ->
        pushEvent(Event.View.CollectionItemClick(model, adapterPosition, transitionView))
    }

    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        actionHandler = { action ->
            when (action) {
                Action.Refresh -> fetchInitial()
                Action.Paginate -> paginate()
                Action.NotifyError -> showErrorToast()
                is Action.BindAdapter -> bindAdapter(action)
                is Action.NavigateToVod -> navigateToVod(action)
            }
        },
        processor = { state, event ->
            when (event) {
                // Shown resets to Loading from any state, so showing the list again restarts from
                // the first page.
                Event.Shown -> State.Loading + Action.Refresh
                // The state is kept as it is, so a page is requested even from Init or Loading.
                Event.View.ScrolledDown -> state + Action.Paginate
                is Event.View.CollectionItemClick -> {
                    // Taps only come from bound rows, so a click before data has loaded is treated
                    // as an invalid event and throws.
                    if (state !is State.Loaded) {
                        throw InvalidStateException(state, event)
                    }
                    state + Action.NavigateToVod(event.model, event.adapterPosition, event.transitionView)
                }
                is Event.ApiSuccess -> {
                    // Pages accumulate: with 20 rows loaded and a 10-item page arriving, the state
                    // holds 30 and only the 10 new rows are bound, without clearing. In any other
                    // state the page starts fresh and the adapter is cleared first, which drops
                    // the cached rows bound in attach.
                    if (state is State.Loaded) {
                        State.Loaded(state.data + event.data) + Action.BindAdapter(event.data, false)
                    } else {
                        State.Loaded(event.data) + Action.BindAdapter(event.data, true)
                    }
                }
                is Event.ApiError -> {
                    // Once data is shown, a failed page keeps the current state and only shows a
                    // toast.
                    if (state is State.Loaded) {
                        // non-blocking issue retrieving more pages
                        state + Action.NotifyError
                    } else {
                        // A failure before any data has loaded moves to Error, and the same toast
                        // is shown.
                        State.Error(event.error) + Action.NotifyError
                    }
                }
            }
        }
    )

    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()

        object Loading : State()

        data class Loaded(
            val data: List<CollectionVodModel>
        ) : State()

        data class Error(val exception: Throwable) : State()
    }

    sealed class Event : StateUpdateEvent {
        object Shown : Event()

        data class ApiSuccess(val data: List<CollectionVodModel>) : Event()

        data class ApiError(val error: Throwable) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object ScrolledDown : View()

            data class CollectionItemClick(
                val model: VodModel,
                val adapterPosition: Int,
                val transitionView: android.view.View?
            ) : View()
        }
    }

    sealed class Action : PresenterAction {
        object Refresh : Action()

        object Paginate : Action()

        object NotifyError : Action()

        data class BindAdapter(
            val data: List<CollectionVodModel>,
            val shouldClearFirst: Boolean
        ) : Action()

        data class NavigateToVod(
            val model: VodModel,
            val adapterPosition: Int,
            val transitionView: android.view.View?
        ) : Action()
    }

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        // View events go through the same pushEvent path as internal events, so they reach the one
        // processor.
        directSubscribe(viewEventObserver()) { pushEvent(it) }
    }

    override fun attach(viewDelegate: CollectionItemsListViewDelegate) {
        super.attach(viewDelegate)

        with(viewDelegate.listViewDelegate) {
            setAdapter(adapterBinder.adapter)
            setOnScrollListener { pushEvent(Event.View.ScrolledDown) }
        }

        // The fetcher's cached content is bound at once so a re-attached view shows rows before
        // any fetch. State is not changed here, so a later first page that arrives outside Loaded
        // clears these rows.
        adapterBinder.clear()
        adapterBinder.bindCollectionItems(fetcher.getCachedContent(), itemClickedListener)
    }

    fun show() {
        viewFactory.inflate()
        pushEvent(Event.Shown)
    }

    private fun pushEvent(event: Event) {
        stateMachine.pushEvent(event)
    }

    /**
     * trackViewEvents sits in doFinally, so it runs whether the first fetch succeeds or fails.
     */
    private fun fetchInitial() {
        val fetchDisposable = fetcher.fetchInitial()
            .doFinally {
                tracker.trackViewEvents()
            }
        asyncSubscribe(fetchDisposable, onSuccess = { pushEvent(Event.ApiSuccess(it)) }, onError = { pushEvent(Event.ApiError(it)) })
    }

    /**
     * Page results use the same events as the first fetch, so they are appended when the state is
     * Loaded.
     */
    private fun paginate() {
        asyncSubscribe(fetcher.fetchMore(), onSuccess = { pushEvent(Event.ApiSuccess(it)) }, onError = { pushEvent(Event.ApiError(it)) })
    }

    private fun bindAdapter(adapter: Action.BindAdapter) {
        if (adapter.shouldClearFirst) {
            adapterBinder.clear()
        }
        adapterBinder.bindCollectionItems(adapter.data, itemClickedListener)
    }

    private fun navigateToVod(vod: Action.NavigateToVod) {
        // Besides the position and id, the tracker receives whether a resume position exists for
        // this video.
        tracker.trackVideoTapped(vod.adapterPosition, vod.model.id, resumeWatchingFetcher.hasPositionForVod(vod.model.id))
        theatreRouter.show(activity, vod.model, null, vod.transitionView, Videos.MoreCollection)
    }

    private fun showErrorToast() {
        toastUtil.showShortToast(R.string.network_error)
    }
}
