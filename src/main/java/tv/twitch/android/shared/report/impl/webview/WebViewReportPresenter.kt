/*
 * Runs the report web view through the Init, Loading, Loaded and Error states and reports the
 * results to analytics and availability tracking. The init subscription handles each state
 * together with the current view delegate, running side effects before rendering. attach applies
 * the web view settings and maps page callbacks to state changes. Dismiss and Error go out through
 * the external dispatcher, which the hosting fragment observes through eventObserver.
 */
package tv.twitch.android.shared.report.impl.webview

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.report.impl.ReportUrlUtil
import tv.twitch.android.shared.report.pub.UserReportModel

class WebViewReportPresenter @Inject constructor(
    context: FragmentActivity,
    private val reportUrlUtil: ReportUrlUtil,
    private val webViewHelper: WebViewHelper,
    private val webViewUtil: WebViewUtil,
    private val userReportModel: UserReportModel,
    private val externalEventDispatcher: EventDispatcher<Event>,
    private val webViewReportTracker: WebViewReportTracker,
    private val availabilityTracker: AvailabilityTracker
) : RxPresenter<WebViewReportPresenter.State, WebViewReportViewDelegate>() {

    /**
     * Built once at construction. It is used both for the Init state and as the url parameter of
     * the exit event.
     */
    private val url = reportUrlUtil.generateReportUriString(context, userReportModel)

    val eventObserver: Flowable<Event> = externalEventDispatcher.eventObserver()

    init {
        // For Init, cookies and the auth cookie are added before render calls loadUrl further
        // down, so the first request already carries them.
        directSubscribe(viewAndStateObserver()) {
            (viewDelegate, state) ->
            when (state) {
                is State.Init -> {
                    webViewHelper.addCookiesToWebView(viewDelegate.webView, state.url, reportUrlUtil.generateReportCookies())
                    webViewHelper.addAuthCookie(viewDelegate.webView, state.url)
                }
                is State.Loaded -> trackAvailability(Availability.Available)
                is State.Error -> {
                    // Forwarding Error makes the fragment dismiss. Availability is marked
                    // unavailable, with the error object's string as the reason.
                    externalEventDispatcher.pushEvent(Event.Error)
                    trackAvailability(Availability.Unavailable(Event.Error.toString()))
                }
                else -> {}
            }

            viewDelegate.render(state)
        }

        // If the model is invalid, Init is never pushed, so no URL is loaded. Error then shows a
        // toast, fires the Error event, and the dialog closes.
        pushState(if (userReportModel.isValidReportModel) State.Init(url, userReportModel.displayName) else State.Error)
    }

    override fun attach(viewDelegate: WebViewReportViewDelegate) {
        super.attach(viewDelegate)
        // If applying the settings throws a NullPointerException, the state becomes Error, which
        // dismisses the dialog. The view-event subscription below is still set up.
        try {
            webViewUtil.setDefaultSettings(viewDelegate.webView)
        } catch(exception: NullPointerException) {
            pushState(State.Error)
        }
        // The subscription is disposed when the view detaches. A page start logs a loading event
        // before showing progress, and a toolbar back tap is treated like a back press.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) {
            event ->
            when(event) {
                is Event.View.PageBeganLoading -> {
                    webViewReportTracker.sendLoadingEvent(userReportModel)
                    pushState(State.Loading)
                }
                is Event.View.PageFinishedLoading -> pushState(State.Loaded)
                is Event.View.Dismiss -> onBackPressed()
            }
        }
    }

    /**
     * Called both by the dialog's back press and by the toolbar's Dismiss event. It logs the exit
     * with the report URL, then pushes Dismiss for the fragment.
     */
    fun onBackPressed() {
        webViewReportTracker.sendExitEvent(userReportModel, url)
        externalEventDispatcher.pushEvent(Event.Dismiss)
    }

    private fun trackAvailability(availability: Availability) {
        availabilityTracker.trackAvailability(AvailabilityComponent.ReportWizard, availability)
    }

    /**
     * Logs an inactive event each time the presenter becomes inactive.
     */
    override fun onInactive() {
        super.onInactive()
        webViewReportTracker.sendInactiveEvent(userReportModel)
    }

    /**
     * Dismiss and Error go out to the fragment, while the View subtypes come in from the view
     * delegate.
     */
    sealed class Event {
        object Dismiss : Event()
        object Error : Event()

        sealed class View : ViewDelegateEvent {
            object PageBeganLoading : View()
            object PageFinishedLoading : View()
            object Dismiss : View()

        }
    }

    /**
     * Each state is both the presenter state and what the delegate renders. Only Init carries
     * data: the URL to load and the name shown in the title.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        object Loaded : State()
        object Error : State()
        data class Init(val url: String, val displayName: String) : State()
    }
}
