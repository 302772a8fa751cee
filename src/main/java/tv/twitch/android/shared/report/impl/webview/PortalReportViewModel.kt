/*
 * Holds the state of the portal report dialog and turns web view and dialog events into tracking
 * calls and into dismiss or failure actions. When the model is valid, the state starts as Init,
 * which can build the report URL. Otherwise it starts as Dismissed, and a failure action and a
 * dismiss action are queued before any event arrives. pushEvent handles each event in a coroutine
 * on the main dispatcher. Page start, inactivity, load failures and dismissal each send a tracker
 * event, and failures and dismissal move the state to Dismissed.
 */
package tv.twitch.android.shared.report.impl.webview

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.shared.portal.PortalFragmentEvent
import tv.twitch.android.shared.portal.PortalWebViewEvent
import tv.twitch.android.shared.report.impl.ReportUrlUtil
import tv.twitch.android.shared.report.pub.UserReportModel

class PortalReportViewModel(
    reportUrlUtil: ReportUrlUtil,
    private val userReportModel: UserReportModel,
    private val webViewReportTracker: WebViewReportTracker
) : BaseViewModel<PortalReportViewModel.ViewEvent, PortalReportViewModel.ViewAction>() {

    sealed class State {
        /**
         * Init keeps the URL util and the model so that the view can build the URL with its own
         * Context.
         */
        data class Init(
            private val reportUrlUtil: ReportUrlUtil,
            private val userReportModel: UserReportModel,
            private val displayName: String
        ) : State() {
            fun generateUrl(context: Context): String {
                return reportUrlUtil.generateReportUriString(context, userReportModel)
            }
        }

        /**
         * No code in this class moves the state out of Dismissed once it is set.
         */
        data object Dismissed : State()
    }

    sealed class ViewEvent {
        data class ReceivedPortalFragmentEvent(val portalFragmentEvent: PortalFragmentEvent) : ViewEvent()
        data object OnInactive : ViewEvent()
        /**
         * The url is passed unchanged to the exit event and may be null.
         */
        data class OnDismiss(val url: String?) : ViewEvent()
    }

    sealed class ViewAction {
        data object Dismiss : ViewAction()
        data object ShowFailure : ViewAction()
    }

    /**
     * For an invalid model, ShowFailure and then Dismiss are pushed from the constructor, before
     * the view can have collected anything.
     */
    private val mutableStateFlow = MutableStateFlow<State>(
        if (userReportModel.isValidReportModel) {
            State.Init(reportUrlUtil, userReportModel, userReportModel.displayName)
        } else {
            pushAction(ViewAction.ShowFailure)
            pushAction(ViewAction.Dismiss)
            State.Dismissed
        }
    )

    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    override fun pushEvent(event: ViewEvent) {
        // Each event is handled in its own coroutine launched on the main dispatcher, so handling
        // happens after pushEvent returns.
        viewModelScope.launch(Dispatchers.Main) {
            when (event) {
                is ViewEvent.ReceivedPortalFragmentEvent -> {
                    // Only the page-start event and the three failure kinds lead to any work.
                    // Page-loaded, interactive and bridge-call events are accepted and ignored.
                    when (val portalFragmentEvent = event.portalFragmentEvent) {
                        is PortalFragmentEvent.ReceivedPortalWebViewEvent -> {
                            when (val webViewEvent = portalFragmentEvent.portalWebViewEvent) {
                                is PortalWebViewEvent.OnPageStarted -> {
                                    webViewReportTracker.sendLoadingEvent(userReportModel)
                                }

                                is PortalWebViewEvent.OnPageLoaded -> {
                                }

                                is PortalWebViewEvent.OnTwilightInteractive -> {
                                }

                                is PortalWebViewEvent.Failure.OnRenderProcessGone,
                                is PortalWebViewEvent.Failure.OnReceivedError,
                                is PortalWebViewEvent.Failure.OnReceivedHttpError -> {
                                    // All three failure kinds share one path: an exit event with
                                    // the URL that failed to load, then the Dismissed state, then
                                    // ShowFailure followed by Dismiss, in that order.
                                    webViewReportTracker.sendExitEvent(
                                        userReportModel,
                                        webViewEvent.portalLoadAttemptUrl
                                    )
                                    // The state is set to Dismissed before either action is
                                    // pushed.
                                    mutableStateFlow.value = State.Dismissed
                                    pushAction(ViewAction.ShowFailure)
                                    pushAction(ViewAction.Dismiss)
                                }
                            }
                        }

                        is PortalFragmentEvent.ReceivedTwilightBridgeCall -> {
                        }
                    }
                }

                is ViewEvent.OnInactive -> {
                    // This only tracks inactivity; the state and the actions are unchanged.
                    webViewReportTracker.sendInactiveEvent(userReportModel)
                }

                is ViewEvent.OnDismiss -> {
                    // Unlike a failure, a dismissal pushes only Dismiss, with no ShowFailure.
                    webViewReportTracker.sendExitEvent(userReportModel, event.url)
                    mutableStateFlow.value = State.Dismissed
                    pushAction(ViewAction.Dismiss)
                }
            }
        }
    }
}
