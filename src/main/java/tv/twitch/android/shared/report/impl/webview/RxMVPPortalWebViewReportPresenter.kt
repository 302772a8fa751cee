/*
 * Drives the report web view. It builds the report URL once from the report model, pushes either
 * Init or Error as the starting state, and renders every state through the attached view delegate.
 * Outward events go through the injected dispatcher, whose stream the host fragment reads as
 * eventObserver. View events are subscribed per attach and dropped on view detach. Page loads,
 * exits and going inactive are reported to the tracker with the report model.
 */
package tv.twitch.android.shared.report.impl.webview

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.report.impl.ReportUrlUtil
import tv.twitch.android.shared.report.pub.UserReportModel

class RxMVPPortalWebViewReportPresenter @Inject constructor(
    context: FragmentActivity,
    reportUrlUtil: ReportUrlUtil,
    private val userReportModel: UserReportModel,
    private val externalEventDispatcher: EventDispatcher<RxMVPPortalWebViewReportPresenter.Event>,
    private val webViewReportTracker: WebViewReportTracker,
) : RxPresenter<RxMVPPortalWebViewReportPresenter.State, RxMVPPortalWebViewReportViewDelegate>() {
    /**
     * Computed once in the constructor; it feeds both the Init state and the exit tracking event.
     */
    private val url =
        reportUrlUtil.generateReportUriString(context = context, userReportModel = userReportModel)

    val eventObserver: Flowable<Event> = externalEventDispatcher.eventObserver()

    init {
        // An Error state pushes an outward Error event, which makes the host dismiss, and is still
        // rendered so the delegate can show its toast.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            if (state !is State.Init && state is State.Error) {
                externalEventDispatcher.pushEvent(Event.Error)
            }

            viewDelegate.render(state)
        }

        // The single initial state. For example, a model whose isValidReportModel is false yields
        // State.Error, so the user sees a network-error toast and the dialog closes.
        pushState(if (userReportModel.isValidReportModel) State.Init(url = url, displayName = userReportModel.displayName) else State.Error)
    }

    override fun attach(viewDelegate: RxMVPPortalWebViewReportViewDelegate) {
        super.attach(viewDelegate)

        // Tied to VIEW_DETACHED so that a later attach does not add a second listener. A toolbar
        // Dismiss goes through the same onBackPressed path as the system back button.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is Event.View.PageBeganLoading -> webViewReportTracker.sendLoadingEvent(userReportModel)

                is Event.View.Dismiss -> onBackPressed()
            }
        }
    }

    /**
     * Shared by the dialog's back callback and the view's Dismiss event. Exit is tracked with the
     * URL before Dismiss is pushed.
     */
    fun onBackPressed() {
        webViewReportTracker.sendExitEvent(userReportModel = userReportModel, url = url)
        externalEventDispatcher.pushEvent(Event.Dismiss)
    }

    override fun onInactive() {
        super.onInactive()

        webViewReportTracker.sendInactiveEvent(userReportModel)
    }

    /**
     * Top-level objects are for the host. View subtypes flow from the delegate to the presenter
     * only.
     */
    sealed class Event {
        data object Dismiss : Event()

        data object Error : Event()

        sealed class View : ViewDelegateEvent {
            data object Dismiss : View()

            data object PageBeganLoading : View()
        }
    }

    /**
     * Implements both the presenter-state and view-state interfaces so one value is pushed and
     * rendered without mapping.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data object Error : State()
        data class Init(val url: String, val displayName: String) : State()
    }
}
