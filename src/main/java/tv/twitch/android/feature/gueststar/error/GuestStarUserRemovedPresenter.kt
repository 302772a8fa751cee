/*
 * Runs the removed-user screen. It turns the injected model into a single State, routes the two
 * view events to exiting Guest Star or reporting the host, and shows the reconnection callout
 * through a sub-presenter when the model asks for it. In init, the callout is registered,
 * rendering on state change is wired and events are subscribed before the first State is pushed.
 * On attach, the callout container is set before super.attach runs.
 */
package tv.twitch.android.feature.gueststar.error

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.callout.GuestStarCalloutPresenter
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.shared.gueststar.GuestStarReportExtras
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel

internal class GuestStarUserRemovedPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val calloutPresenter: GuestStarCalloutPresenter,
    private val guestStarRouter: InternalGuestStarRouter,
    private val reportDialogRouter: ReportDialogRouter,
    private val guestStarUserRemovedModel: GuestStarUserRemovedModel
) : RxPresenter<GuestStarUserRemovedPresenter.State, GuestStarUserRemovedViewDelegate>() {
    init {
        // The callout sub-presenter receives the same lifecycle events as this presenter.
        registerSubPresentersForLifecycleEvents(calloutPresenter)
        renderViewOnStateChange()

        viewEventObserver(this).directSubscribe { viewEvent ->
            handleViewEvent(viewEvent)
        }
        // Pushed once. The host comes from the model and no other code here pushes a new State.
        pushState(State(guestStarUserRemovedModel.hostChannel))
    }

    override fun attach(viewDelegate: GuestStarUserRemovedViewDelegate) {
        // The container is handed over before show is called, so the callout has its view slot
        // ready.
        calloutPresenter.setViewDelegateContainer(viewDelegate.calloutContainer)
        // The fragment calls attach from every onCreateView, so with the flag true the callout is
        // shown again each time the view is recreated.
        if (guestStarUserRemovedModel.showReconnectionCalloutOnLaunch) {
            calloutPresenter.show(
                StringResource.fromStringId(R.string.guest_star_backgrounding_title),
                StringResource.fromStringId(R.string.guest_star_backgrounding_description)
            )
        }
        super.attach(viewDelegate)
    }

    /**
     * Event has only these two objects, so the if/else-if handles every possible event.
     */
    private fun handleViewEvent(viewEvent: GuestStarUserRemovedViewDelegate.Event) {
        if (viewEvent == GuestStarUserRemovedViewDelegate.Event.ExitGuestStarClicked) {
            guestStarRouter.exitGuestStar(activity)
        } else if (viewEvent == GuestStarUserRemovedViewDelegate.Event.ReportHostClicked) {
            // Opens the report dialog for the host, with extras carrying the host id, the session
            // id and the guest ids. The host's userId is passed both as a String and converted
            // with toInt, so "12345" also becomes 12345.
            reportDialogRouter.showReportFragment(
                activity,
                UserReportModel(
                    ReportContentType.GUEST_STAR_BACKSTAGE_REPORT,
                    "",
                    guestStarUserRemovedModel.hostChannel.userId,
                    guestStarUserRemovedModel.hostChannel.userName,
                    guestStarUserRemovedModel.hostChannel.displayName,
                    "guest_removed",
                    guestStarUserRemovedModel.hostChannel.userId.toInt(),
                    GuestStarReportExtras(
                        guestStarUserRemovedModel.hostChannel.userId,
                        guestStarUserRemovedModel.sessionId,
                        guestStarUserRemovedModel.guestUserIds
                    )
                )
            )
        }
    }

    /**
     * Holds only the host. It implements both state interfaces, so the same object serves the
     * presenter and the view's render.
     */
    data class State(val hostChannel: GuestStarUserModel) : PresenterState, ViewDelegateState

    companion object
}
