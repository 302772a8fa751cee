/*
 * Runs a debug dialog for portal web views. Each new state is rendered to the attached view
 * delegate, and view events become new states or side effects. The saved URL and page-state JSON
 * are read from a preference file. Both subscriptions are made before init pushes the starting
 * state. Every event is paired with the state from the latest view-and-state emission, so
 * handleEvent builds each new state as a copy of that snapshot. Refreshes request a garbage
 * collection, then re-read the live portal web-view count after a delay on the main looper.
 */
package tv.twitch.android.shared.inspection

import android.os.Handler
import android.os.Looper
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.shared.navigation.IntentHandler
import tv.twitch.android.shared.portal.DebugPortalSharedPreferenceFile
import tv.twitch.android.shared.portal.DebugPortalsWebViewLeakDetector
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.LoggerUtil

class DebugRxMVPPortalViewDialogPresenter @Inject constructor(
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val debugPortalSharedPreferenceFile: DebugPortalSharedPreferenceFile,
    private val intentHandler: IntentHandler
) : RxPresenter<DebugRxMVPPortalViewDialogViewDelegate.State, DebugRxMVPPortalViewDialogViewDelegate>() {

    companion object {
        /**
         * Serves both as the blocking pause and as the post delay in refresh, so a refresh-button
         * press takes about 500 plus 500 ms before the new count is pushed.
         */
        private const val DELAY_REFRESH_MS = 500L
    }

    /**
     * Bound to the main looper, so delayed refresh states are pushed on the main thread whichever
     * thread refresh runs on.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set directly once in init before the first push, then by the render subscription for each
     * state it renders.
     */
    var lastState: DebugRxMVPPortalViewDialogViewDelegate.State

    init {
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            lastState = state
            viewDelegate.render(state)
        }

        // switchMap drops the previous view's event stream whenever a new view/state pair arrives,
        // so stale states are never paired with events.
        asyncSubscribe(viewAndStateObserver().switchMap { (viewDelegate, state) ->
            viewDelegate.eventObserver().map { Pair(state, it) }
        }) { (state, event) ->
            handleEvent(state, event)
        }

        // push initial state
        lastState = DebugRxMVPPortalViewDialogViewDelegate.State(
            portalCount = DebugPortalsWebViewLeakDetector.getLivePortalWebViews(),
            webViewDebuggingEnabled = BuildConfigUtil.isDebugConfigEnabled(),
            urlInput = debugPortalSharedPreferenceFile.url,
            pageStateJsonInput = debugPortalSharedPreferenceFile.pageStateJson,
            calledSetUrlOnce = false,
            needsUrlLoad = false,
            needsPageStateJsonUpdate = false
        )
        pushState(lastState)
    }

    private fun handleEvent(
        state: DebugRxMVPPortalViewDialogViewDelegate.State,
        event: DebugRxMVPPortalViewDialogViewDelegate.Event
    ) {
        when (event) {
            DebugRxMVPPortalViewDialogViewDelegate.Event.CloseButtonClicked -> {
                dialogDismissDelegate.dismiss()
            }
            is DebugRxMVPPortalViewDialogViewDelegate.Event.RefreshButtonClicked -> {
                // Uses the typed URL without saving it to preferences, and with sleep set the
                // handling thread pauses 500 ms before the refresh is scheduled.
                refresh(state.copy(urlInput = event.urlInput), true)
            }
            DebugRxMVPPortalViewDialogViewDelegate.Event.LoadedUrl -> {
                // Marks that a URL has been set and clears the load request now that the view has
                // reported the load.
                pushState(state.copy(calledSetUrlOnce = true, needsUrlLoad = false))
            }
            is DebugRxMVPPortalViewDialogViewDelegate.Event.UpdatedPageState -> {
                pushState(state.copy(pageStateJsonInput = event.pageStateJsonInput, needsPageStateJsonUpdate = false))
            }
            is DebugRxMVPPortalViewDialogViewDelegate.Event.SetUrlClicked -> {
                // Saved first, so init reads this URL back the next time the presenter is created.
                debugPortalSharedPreferenceFile.url = event.urlInput
                // needsUrlLoad stays true until the view loads the url or the delayed refresh resets it.
                val newState = state.copy(urlInput = event.urlInput, calledSetUrlOnce = true, needsUrlLoad = true)
                pushState(newState)
                // The delayed push is a copy of newState rather than lastState, so about 500 ms
                // later it replaces any state pushed in between, such as one from LoadedUrl.
                refresh(newState, false)
            }
            is DebugRxMVPPortalViewDialogViewDelegate.Event.SetPageStateClicked -> {
                debugPortalSharedPreferenceFile.pageStateJson = event.pageStateJsonInput
                // No refresh follows, so needsPageStateJsonUpdate stays true until the view sends
                // UpdatedPageState.
                pushState(state.copy(pageStateJsonInput = event.pageStateJsonInput, needsPageStateJsonUpdate = true))
            }
            DebugRxMVPPortalViewDialogViewDelegate.Event.PortalRequestedClose -> {
                dialogDismissDelegate.dismiss()
            }
            is DebugRxMVPPortalViewDialogViewDelegate.Event.PortalRequestedOpenLink -> {
                intentHandler.handleIntent(event.intent, false)
                dialogDismissDelegate.dismiss()
            }
            is DebugRxMVPPortalViewDialogViewDelegate.Event.PortalReceivedEvent -> {
                LoggerUtil.d(LogTag.DEBUG_RX_MVP_PORTAL_VIEW, "Received event: ${event.eventName}, data: ${event.data}")
            }
        }
    }

    /**
     * Requests a collection first so unreferenced portal web views have a chance to be freed
     * before they are counted.
     */
    private fun refresh(state: DebugRxMVPPortalViewDialogViewDelegate.State, sleep: Boolean) {
        Runtime.getRuntime().gc()
        if (sleep) {
            Thread.sleep(DELAY_REFRESH_MS)
        }
        // The posted state keeps the caller's inputs, re-reads the live count and debug flag, and
        // clears needsUrlLoad.
        handler.postDelayed({
            pushState(
                state.copy(
                    portalCount = DebugPortalsWebViewLeakDetector.getLivePortalWebViews(),
                    webViewDebuggingEnabled = BuildConfigUtil.isDebugConfigEnabled(),
                    needsUrlLoad = false
                )
            )
        }, DELAY_REFRESH_MS)
    }
}
