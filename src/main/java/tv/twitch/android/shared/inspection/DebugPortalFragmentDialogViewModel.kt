/*
 * Runs a debug dialog that shows how many portal web views are alive and lets the user set a
 * portal URL and page-state JSON. The view sends events to pushEvent, which saves input to the
 * preference file, updates the state flow and emits actions for the view to carry out. Initial
 * state combines the live web-view count, the debug-config flag and the stored URL and JSON.
 * Refresh re-reads only the count and the flag, after a delay, on the main looper.
 */
package tv.twitch.android.shared.inspection

import android.os.Handler
import android.os.Looper
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.shared.portal.DebugPortalSharedPreferenceFile
import tv.twitch.android.shared.portal.DebugPortalsWebViewLeakDetector

class DebugPortalFragmentDialogViewModel @Inject constructor(
    private val debugPortalSharedPreferenceFile: DebugPortalSharedPreferenceFile
) : BaseViewModel<DebugPortalFragmentDialogViewModel.ViewEvent, DebugPortalFragmentDialogViewModel.ViewAction>() {

    /**
     * Bound to the main looper, so the delayed state update in refresh always runs on the main
     * thread, whichever thread called it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Read once at construction, so a reopened dialog starts with the URL and JSON saved by the
     * last session.
     */
    private val mutableStateFlow = MutableStateFlow(
        State(
            DebugPortalsWebViewLeakDetector.getLivePortalWebViews(),
            BuildConfigUtil.isDebugConfigEnabled(),
            debugPortalSharedPreferenceFile.url,
            debugPortalSharedPreferenceFile.pageStateJson,
        )
    )

    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    sealed class ViewEvent {
        data object OnDismiss : ViewEvent()
        data class SetUrl(val url: String) : ViewEvent()
        data class SetPageStateJson(val pageStateJson: String) : ViewEvent()
        data object RequestRefresh : ViewEvent()
    }

    sealed class ViewAction {
        data object Dismiss : ViewAction()
        data class LoadUrl(val debugPortalUrl: DebugPortalUrl, val pageStateJson: String?) : ViewAction()
        data class UpdatePageStateJson(val pageStateJson: String) : ViewAction()
        data class ShowErrorToast(val text: String) : ViewAction()
    }

    data class State(
        val portalCount: Int,
        val webViewDebuggingEnabled: Boolean,
        val url: String?,
        val pageStateJson: String?,
    )

    override fun pushEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.RequestRefresh -> {
                refresh(true)
            }
            is ViewEvent.SetUrl -> {
                // Saved before the state changes, so the input persists even if no LoadUrl is
                // handled.
                debugPortalSharedPreferenceFile.url = event.url
                mutableStateFlow.value = mutableStateFlow.value.copy(
                    url = event.url
                )
                // The URL is classified from the raw input, and LoadUrl takes the current
                // pageStateJson, which may be null if none was ever set.
                val debugPortalUrl = DebugPortalUrl.debugPortalUrlFromUrlInput(event.url)
                pushAction(ViewAction.LoadUrl(debugPortalUrl, mutableStateFlow.value.pageStateJson))
                // Passing false skips the sleep, so the count updates about 500 ms after the load
                // is requested.
                refresh(false)
            }
            is ViewEvent.SetPageStateJson -> {
                // Invalid JSON is still saved and kept in state, so the user's text survives; only
                // the emitted action differs.
                debugPortalSharedPreferenceFile.pageStateJson = event.pageStateJson
                mutableStateFlow.value = mutableStateFlow.value.copy(
                    pageStateJson = event.pageStateJson,
                )
                // JSONObject accepts only an object, so input such as "[1]" or "abc" fails and its
                // exception message goes into the toast.
                val exception = runCatching { JSONObject(event.pageStateJson) }.exceptionOrNull()
                if (exception == null) {
                    pushAction(ViewAction.UpdatePageStateJson(event.pageStateJson))
                } else {
                    pushAction(ViewAction.ShowErrorToast("Invalid page state json: ${exception.message}"))
                }
            }
            is ViewEvent.OnDismiss -> pushAction(ViewAction.Dismiss)
        }
    }

    /**
     * With now = true the calling thread sleeps 500 ms before posting the 500 ms delayed update,
     * so RequestRefresh shows new values about a second later.
     */
    private fun refresh(now: Boolean) {
        // A collection is requested before the count is read; the runtime may ignore the request.
        Runtime.getRuntime().gc()
        if (now) {
            Thread.sleep(500)
        }
        handler.postDelayed({
            mutableStateFlow.value = mutableStateFlow.value.copy(
                portalCount = DebugPortalsWebViewLeakDetector.getLivePortalWebViews(),
                webViewDebuggingEnabled = BuildConfigUtil.isDebugConfigEnabled(),
            )
        }, 500)
    }
}
