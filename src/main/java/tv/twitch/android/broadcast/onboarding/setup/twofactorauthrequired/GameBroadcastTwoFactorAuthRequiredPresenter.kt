/*
 * Drives the two-factor-requirement screen. On attach it listens for the delegate's enable-button
 * event. Each tap is logged against the TwoFactorAuthRequired screen before the router shows the
 * enable-2FA education flow for the host activity. Each time the presenter becomes active, it logs
 * a page view and then the current microphone and overlay permission states.
 */
package tv.twitch.android.broadcast.onboarding.setup.twofactorauthrequired

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.routing.routers.TwoFactorAuthRouter

class GameBroadcastTwoFactorAuthRequiredPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val router: TwoFactorAuthRouter,
    private val tracker: GameBroadcastSetupTracker,
    private val broadcastPermissionHelper: BroadcastPermissionHelper,
) : RxPresenter<PresenterState, GameBroadcastTwoFactorAuthRequiredViewDelegate>() {

    override fun attach(viewDelegate: GameBroadcastTwoFactorAuthRequiredViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.eventObserver()
            .ofType(GameBroadcastTwoFactorAuthRequiredViewDelegate.Event.EnableTwoFactorAuthClicked::class.java)
            .doOnNext { tracker.trackEnable2FATapped(GameBroadcastSetupTracker.BroadcastSetupScreen.TwoFactorAuthRequired) }
            .directSubscribe { router.showEnableTwoFactorAuthenticationEducation(activity) }
    }

    override fun onActive() {
        super.onActive()
        tracker.trackTwoFactorAuthRequiredPageView()
        // The two live permission checks are passed together with two fixed literals, false and
        // then true.
        tracker.trackPermissionsGranted(broadcastPermissionHelper.hasMicrophonePermissionsEnabled(), broadcastPermissionHelper.hasOverlayPermissionEnabled(activity), false, true)
    }
}
