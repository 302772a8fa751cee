/*
 * Presents a web-based annual recap portal. The initial state hands the view the generated recap
 * URL and the bridge. Page-load events from the view then drive a state machine between Loading,
 * Loaded and Error, and its actions either record tracking calls or publish a dismissal. While a
 * view is attached, back presses take the same dismissal path as a view Dismiss event. Separately,
 * share requests from the bridge are saved as images and passed to shareUtil.
 */
package tv.twitch.android.feature.annual.recaps.webview

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.annual.recaps.pub.AnnualRecapTracker
import tv.twitch.android.feature.annual.recaps.pub.RecapError
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.util.mainThread

class RecapPortalPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val eventDispatcher: EventDispatcher<Action>,
    private val backPressManager: BackPressManager,
    private val recapPortalBridge: RecapPortalBridge,
    private val shareUtil: ShareUtil,
    private val recapFileUtil: RecapFileUtil,
    private val annualRecapTracker: AnnualRecapTracker,
    recapPortalParams: RecapPortalParams,
    recapUrlUtil: RecapUrlUtil
) : RxPresenter<RecapPortalPresenter.State, RecapPortalViewDelegate>() {
    /**
     * These come from the view delegate and reach the state machine only while a view is attached.
     */
    sealed class Event : StateUpdateEvent, ViewDelegateEvent {
        object PageBeganLoading : Event()
        object PageFinishedLoading : Event()
        object PageFailedToLoad : Event()
        object Dismiss : Event()
    }

    sealed class State : PresenterState, ViewDelegateState {
        data class Initialized(val url: String, val bridge: RecapPortalBridge) : State()
        object Loading : State()
        object Loaded : State()
        object Error : State()
    }

    sealed class Action : PresenterAction {
        object Dismiss : Action()
        object TrackLoading : Action()
        data class TrackError(val error: RecapError) : Action()
    }

    /**
     * Within this class, only onBackPressed pushes here, and always with Action.Dismiss.
     */
    val eventObserver: Flowable<Action> = eventDispatcher.eventObserver()

    /**
     * Computed once at construction, so the initial state's URL stays fixed for this presenter.
     */
    private val recapUrl: String = recapUrlUtil.generateRecapUrl(activity, recapPortalParams)

    private val stateMachine = StateMachine(
        initialState = State.Initialized(recapUrl, recapPortalBridge),
        processor = { state: State, event: StateUpdateEvent ->
            when (event) {
                // The state is kept, and the Dismiss action goes to processAction, which tracks
                // and publishes it just as a back press does.
                Event.Dismiss -> state + Action.Dismiss
                Event.PageBeganLoading -> State.Loading + Action.TrackLoading
                // A finish after a failure keeps the error. For example, Loading followed by
                // PageFailedToLoad gives Error, and a later PageFinishedLoading leaves Error
                // rather than Loaded.
                Event.PageFinishedLoading -> {
                    when (state) {
                        State.Error -> state.noAction()
                        else -> State.Loaded.noAction()
                    }
                }
                // Each failure also records a LOADING error through TrackError.
                Event.PageFailedToLoad -> State.Error + Action.TrackError(RecapError.LOADING)
                else -> state.noAction()
            }
        },
        actionHandler = ::processAction
    )

    init {
        renderViewOnStateChange()
        observeBridgeEvents()

        registerStateMachine(stateMachine)
        // Runs once per presenter, at construction, with the location from the launch parameters.
        annualRecapTracker.trackShown(recapPortalParams.location)
    }

    override fun attach(viewDelegate: RecapPortalViewDelegate) {
        super.attach(viewDelegate)
        // Paired with disableBackPressFor in onViewDetached, so back presses are intercepted only
        // while a view is attached.
        backPressManager.enableBackPressFor(this) {
            onBackPressed()
        }
        // Disposed when the view detaches, so each attach gets its own subscription to that view's
        // events.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            stateMachine.pushEvent(event)
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        backPressManager.disableBackPressFor(this)
    }

    private fun observeBridgeEvents() {
        // Subscribed from init, so it does not depend on a view being attached. Events are moved
        // to the main thread before the activity is used for storing and sharing.
        directSubscribe(
            recapPortalBridge
                .eventObserver()
                .mainThread()
        ) { bridgeEvent ->
            when (bridgeEvent) {
                is RecapPortalBridge.Event.OnShareImage -> {
                    val imageUri = recapFileUtil.storeImageAsUri(activity, bridgeEvent.filename, bridgeEvent.encodedImage)
                    // A null URI means the image could not be stored. In that case nothing is
                    // shared and a SHARE error is tracked instead.
                    if (imageUri != null) {
                        annualRecapTracker.trackShare()
                        shareUtil.shareImage(activity, imageUri, null, bridgeEvent.title, null)
                    } else {
                        annualRecapTracker.trackError(RecapError.SHARE)
                    }
                }
            }
        }
    }

    private fun onBackPressed() {
        annualRecapTracker.trackDismiss()
        eventDispatcher.pushEvent(Action.Dismiss)
    }

    /**
     * Dismiss reuses onBackPressed, so a view Dismiss event and a back press both track the
     * dismissal and publish it in the same way.
     */
    private fun processAction(action: Action) = when (action) {
        Action.Dismiss -> onBackPressed()
        Action.TrackLoading -> annualRecapTracker.trackLoading()
        is Action.TrackError -> annualRecapTracker.trackError(action.error)
    }
}
