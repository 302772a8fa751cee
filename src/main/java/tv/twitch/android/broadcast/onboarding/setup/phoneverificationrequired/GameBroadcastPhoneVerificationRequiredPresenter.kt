/*
 * Drives the phone-verification-required screen. From construction, it combines stream key
 * responses with the next broadcast requirement and routes to that requirement on the main thread.
 * For each attached view, a button tap opens phone verification settings until that view detaches.
 * Each activation records a page view.
 */
package tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.broadcast.tracking.BroadcastPhoneVerificationTracker
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.util.mainThread

class GameBroadcastPhoneVerificationRequiredPresenter @Inject constructor(
    gameBroadcastRequirementsProvider: GameBroadcastRequirementsProvider,
    private val router: InternalBroadcastRouter,
    streamKeyProvider: StreamKeyProvider,
    private val tracker: BroadcastPhoneVerificationTracker
) : RxPresenter<PresenterState,
        GameBroadcastPhoneVerificationRequiredViewDelegate>() {

    init {
        // combineLatest emits nothing until both sources have emitted, then emits again whenever
        // either one emits, always carrying the latest requirement; the stream key value itself is
        // ignored.
        directSubscribe(Flowable.combineLatest(streamKeyProvider.observeStreamKeyResponse(), gameBroadcastRequirementsProvider.observeNextRequirement(),
            { _, requirement -> requirement }).mainThread()) {
            router.routeToRequirement("GameBroadcastPhoneVerificationRequiredFragment", it)
        }
    }

    override fun attach(viewDelegate: GameBroadcastPhoneVerificationRequiredViewDelegate) {
        super.attach(viewDelegate)
        // Scoped to VIEW_DETACHED so that a view which has been replaced no longer routes its old
        // clicks.
        directSubscribe(viewDelegate.eventObserver().ofType(
            GameBroadcastPhoneVerificationRequiredViewDelegate.Event.VerifyPhoneNumberClicked::class.java), DisposeOn.VIEW_DETACHED) {
            router.routeToPhoneVerificationSettings("mobile_game_broadcast")
        }
    }

    override fun onActive() {
        super.onActive()
        tracker.trackPhoneVerificationRequiredPageView("mobile_game_broadcast")
    }
}
