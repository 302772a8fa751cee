/*
 * Runs the forced update screen as a small state machine. The single Init state is fixed at
 * construction from the device's app store availability and the build's debug flag. Button clicks
 * come from the view as events, and each event is turned into one action that opens the app store,
 * opens the website in a browser, or (in debug builds) jumps to the main screen. The screen's own
 * page view is tracked each time the presenter becomes active.
 */
package tv.twitch.android.feature.forced.updates.impl

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.GooglePlayServicesHelper
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.util.MarketUtil

class ForcedUpdateDialogPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val browserRouter: BrowserRouter,
    googlePlayServicesHelper: GooglePlayServicesHelper,
    private val marketUtil: MarketUtil,
    private val buildConfig: BuildConfigUtil,
    private val forcedUpdateTracker: ForcedUpdateTracker,
    private val experimentHelper: ExperimentHelper,
    private val intentRouter: IntentRouter
) : RxPresenter<ForcedUpdateDialogPresenter.State, ForcedUpdateDialogViewDelegate>() {

    /**
     * The processor never changes the state; it only pairs it with an action. Because of that,
     * Init is the only state ever rendered, and every click runs exactly one side effect in
     * actionHandler.
     */
    private val stateMachine = StateMachine(
        initialState = createInitialState(googlePlayServicesHelper),
        actionHandler = { action: Action ->
            when (action) {
                Action.LaunchAppStore -> launchAppStore()
                Action.LaunchBrowser -> launchBrowser()
                Action.DebugGoToMain -> forceCloseInDebugGoToMain()
            }
        },
        processor = { state: State, event: Event ->
            when (event) {
                Event.OnLaunchAppStoreButtonClicked -> state plus Action.LaunchAppStore
                Event.OnLaunchBrowserButtonClicked -> state plus Action.LaunchBrowser
                Event.OnDebugGoToMainClicked -> state plus Action.DebugGoToMain
            }
        }
    )

    /**
     * The state machine is registered before rendering and event forwarding are wired, so view
     * events pushed to it already have a machine to reach.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        viewEventObserver()
            .directSubscribe { viewEvent ->
                stateMachine.pushEvent(viewEvent)
            }
    }

    /**
     * Because this runs in onActive rather than init, the page view is recorded on every
     * activation, not just once per presenter.
     */
    override fun onActive() {
        super.onActive()
        forcedUpdateTracker.trackPageView()
    }

    /**
     * The app store counts as available when Play Services are present or this is an Amazon build.
     * For example, a non-Amazon build on a device without Play Services gives false, and the view
     * then offers only the browser.
     */
    private fun createInitialState(googlePlayServicesHelper: GooglePlayServicesHelper): State =
        State.Init(
            isGplayOrAmazonAppStoreAvailable = googlePlayServicesHelper.arePlayServicesAvailable() ||
                buildConfig.isAmazonBuild(),
            isDebugEnabledBuild = buildConfig.isDebugConfigEnabled()
        )

    private fun launchBrowser() {
        forcedUpdateTracker.trackViewInBrowserClick()
        // The site opens with no confirmation prompt and no failure callback.
        browserRouter.launchBrowserWithUri(activity, Uri.parse("https://www.twitch.tv"), showConfirmation = false, onBrowserFailureOrCancelled = null)
    }

    private fun launchAppStore() {
        forcedUpdateTracker.trackPlayStoreClick()
        // The app store is opened on this app's own package name, so it lands on the listing for
        // the installed app.
        activity.let { marketUtil.launchAppStore(it, it.packageName) }
    }

    private fun forceCloseInDebugGoToMain() {
        // This sets the forced updates experiment group to "control" and then opens the main
        // screen with an empty bundle.
        experimentHelper.overrideGroupForExperiment(Experiment.FORCED_UPDATES, "control")
        intentRouter.goToMain(activity, Bundle())
    }

    sealed class State : PresenterState, ViewDelegateState {
        data class Init(
            val isGplayOrAmazonAppStoreAvailable: Boolean,
            val isDebugEnabledBuild: Boolean
        ) : State()
    }

    sealed class Event : StateUpdateEvent, ViewDelegateEvent {
        object OnLaunchAppStoreButtonClicked : Event()
        object OnLaunchBrowserButtonClicked : Event()
        object OnDebugGoToMainClicked : Event()
    }

    sealed class Action : PresenterAction {
        object LaunchAppStore : Action()
        object LaunchBrowser : Action()
        object DebugGoToMain : Action()
    }
}
