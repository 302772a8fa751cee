/*
 * Drives the selection screen. It maps the game broadcast service status into a State that enables
 * or disables the real-life option, and it turns view events into routing plus tracking calls.
 * Status pushes start in the constructor and view events once attach runs. Games taps flow through
 * a subject that is combined with the next game broadcast requirement, and only while the
 * presenter is active. Because a PublishSubject keeps nothing for later subscribers, taps made
 * while no subscription exists are lost rather than replayed.
 */
package tv.twitch.android.broadcast.onboarding.selection

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastExperience
import tv.twitch.android.app.broadcast.GameBroadcastServiceState
import tv.twitch.android.app.broadcast.GameBroadcastServiceStatusProvider
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirement
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.routers.GameBroadcastingRouter
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.routing.routers.WebViewDialogRouter
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

class BroadcastSelectionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val gameBroadcastRequirementsProvider: GameBroadcastRequirementsProvider,
    private val broadcastExperienceUpdater: DataUpdater<BroadcastExperience>,
    private val broadcastSelectionTracker: BroadcastSelectionTracker,
    private val broadcastRouter: InternalBroadcastRouter,
    private val gameBroadcastingRouter: GameBroadcastingRouter,
    private val webViewDialogRouter: WebViewDialogRouter,
    gameBroadcastServiceStatusProvider: GameBroadcastServiceStatusProvider
) : RxPresenter<BroadcastSelectionPresenter.State, BroadcastSelectionViewDelegate>() {

    /**
     * The only rendered field; it is true only when the service reports NotRunning.
     */
    data class State(val isIrlBroadcastingEnabled: Boolean) : PresenterState, ViewDelegateState

    /**
     * Emits one Unit per games tap, to be paired with a requirement in onActive.
     */
    private val gameBroadcastSelectedSubject: PublishSubject<Unit>

    init {
        renderViewOnStateChange()

        // Each status emission is mapped by toPresenterState and pushed as the new State.
        directSubscribe(gameBroadcastServiceStatusProvider.observeStatus()) { pushState(toPresenterState(it)) }

        gameBroadcastSelectedSubject = PublishSubject.create()
    }

    override fun attach(viewDelegate: BroadcastSelectionViewDelegate) {
        directSubscribe(viewDelegate.eventObserver()) { onViewEventReceived(it) }

        // Runs on every attach, so reaching this screen resets the chosen broadcast experience to
        // Undecided.
        broadcastExperienceUpdater.pushUpdate(BroadcastExperience.Undecided)

        super.attach(viewDelegate)
    }

    override fun onActive() {
        super.onActive()

        // combineLatest emits only after both the tap subject and the requirement stream have
        // emitted, then again when either does. So a tap before any requirement waits for the
        // first one. A later requirement change alone re-routes, reusing the last tap, and also
        // logs a games tap through doOnNext. The page view is logged on each subscribe, that is,
        // each time the presenter becomes active. The subscription is disposed on inactive and
        // rebuilt on the next onActive.
        directSubscribe(
            Flowable.combineLatest(
                gameBroadcastSelectedSubject.flow(),
                gameBroadcastRequirementsProvider.observeNextRequirement(),
                BiFunction { _: Unit, requirement: GameBroadcastRequirement -> requirement })
                .mainThread()
                .doOnSubscribe { broadcastSelectionTracker.trackBroadcastSelectionPageView() }
                .doOnNext { broadcastSelectionTracker.streamGamesTapped() },
            DisposeOn.INACTIVE
        ) { routeToGameBroadcast(it) }
    }

    /**
     * The when is exhaustive over the sealed Event, so a new event type must be handled here.
     */
    private fun onViewEventReceived(event: BroadcastSelectionViewDelegate.Event) {
        when (event) {
            BroadcastSelectionViewDelegate.Event.CommunityGuidelinesClicked -> onCommunityGuidelinesClicked()
            BroadcastSelectionViewDelegate.Event.StreamIrlClicked -> onIrlBroadcastClicked()
            // Games taps are not routed directly; they wait in the combined stream for a
            // requirement.
            BroadcastSelectionViewDelegate.Event.StreamGamesClicked -> gameBroadcastSelectedSubject.onNext(Unit)
        }
    }

    private fun onCommunityGuidelinesClicked() {
        webViewDialogRouter.handleViewUrlIntent(activity, "https://www.twitch.tv/p/legal/community-guidelines/")

        broadcastSelectionTracker.communityGuidelinesTapped()
    }

    private fun onIrlBroadcastClicked() {
        broadcastRouter.routeToIrlBroadcastStart(true, "broadcast_selection")

        broadcastSelectionTracker.streamIrlTapped()
    }

    private fun routeToGameBroadcast(requirement: GameBroadcastRequirement) {
        // Stream controls are closed before the requirement screen opens under a fixed fragment
        // tag.
        gameBroadcastingRouter.closeStreamControls()
        broadcastRouter.routeToRequirement("BroadcastSelectionFragmentTag", requirement)
    }

    private fun toPresenterState(state: GameBroadcastServiceState): State {
        // Any service state other than NotRunning disables the real-life option.
        return when (state) {
            is GameBroadcastServiceState.NotRunning -> State(isIrlBroadcastingEnabled = true)
            else -> State(isIrlBroadcastingEnabled = false)
        }
    }
}
