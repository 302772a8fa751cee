/*
 * Drives the ineligibility screen. When a view delegate attaches, the presenter subscribes to the
 * delegate's support-button events, and that subscription itself renders the message and sends
 * page-view and permission tracking. The message comes from the injected model, which the error
 * parser turns into text whose links open in the browser. Each support tap is tracked and then
 * opens the contact-support page in a web view activity.
 */
package tv.twitch.android.broadcast.onboarding.setup.ineligibility

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.creator.broadcast.stream.key.StreamKeyErrorParser

class GameBroadcastStreamIneligibilityPresenter @Inject constructor(
        private val activity: FragmentActivity,
        private val tracker: GameBroadcastSetupTracker,
        private val errorParser: StreamKeyErrorParser,
        private val streamIneligibilityModel: GameBroadcastStreamIneligibilityModel,
        private val webViewRouter: WebViewRouter,
        private val permissionHelper: BroadcastPermissionHelper,
        private val browserRouter: BrowserRouter,
        @Named private val trackingMedium: String?
) : RxPresenter<GameBroadcastStreamIneligibilityPresenter.StreamIneligibilityViewModel, GameBroadcastStreamIneligibilityViewDelegate>() {

    /**
     * Serves as both the presenter state and the view state, so a pushed value reaches render
     * unchanged.
     */
    data class StreamIneligibilityViewModel(val message: CharSequence): PresenterState, ViewDelegateState

    /**
     * Registered at construction so that every pushState call is forwarded to the attached
     * delegate's render.
     */
    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: GameBroadcastStreamIneligibilityViewDelegate) {
        super.attach(viewDelegate)
        // The doOnSubscribe hooks run when directSubscribe below subscribes, so rendering and page
        // tracking happen once per attach, before any tap. The state is pushed first, then
        // tracking runs.
        val onGoToSupportClicked = viewDelegate.eventObserver()
                .ofType(GameBroadcastStreamIneligibilityViewDelegate.Event.GoToSupportClicked::class.java)
                .doOnSubscribe { pushState(StreamIneligibilityViewModel(streamIneligibilityModel.toClickableLink())) }
                .doOnSubscribe { trackState() }
                .doOnNext { tracker.trackGoToSupportTapped() }

        directSubscribe(onGoToSupportClicked) {
            webViewRouter.showWebViewActivity(
                    activity,
                    R.string.game_broadcast_contact_support_url,
                    CoreR.string.contact_support
            )
        }
    }

    private fun trackState() {
        tracker.trackStreamIneligibilityPageView(trackingMedium)
        tracker.trackPermissionsGranted(
                permissionHelper.hasMicrophonePermissionsEnabled(),
                permissionHelper.hasOverlayPermissionEnabled(activity),
                true,
                false
        )
    }

    private fun GameBroadcastStreamIneligibilityModel.toClickableLink(): CharSequence =
            this.localizedMessage.let {
                // Each link URL passed here becomes clickable inside the message. A click launches
                // the external browser rather than the in-app web view used for support.
                errorParser.getErrorMessageWithClickableLinks(it, this.links) { url ->
                    browserRouter.launchBrowserWithUrl(activity, url)
                }
            }

}
