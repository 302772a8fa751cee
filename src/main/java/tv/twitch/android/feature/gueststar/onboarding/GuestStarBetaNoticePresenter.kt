/*
 * Drives the guest star beta notice: show inflates the notice through its view delegate factory,
 * and any event from the notice view detaches it again. The presenter registers with the factory
 * and re-renders on state changes from construction, so callers only need registerBottomSheet and
 * show. State is a single stateless object.
 */
package tv.twitch.android.feature.gueststar.onboarding

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class GuestStarBetaNoticePresenter @Inject constructor(
    private val viewDelegateFactory: GuestStarBetaNoticeViewDelegateFactory
) : RxPresenter<GuestStarBetaNoticePresenter.State, GuestStarBetaNoticeViewDelegate>() {
    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // The notice view's only event type is ContinueToBetaClicked, so this handler detaches the
        // notice whenever that button is pressed.
        directSubscribe(viewEventObserver()) {
            viewDelegateFactory.detach()
        }
    }

    /**
     * Links the factory's views to the given bottom sheet, so the notice can be shown inside it.
     */
    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetViewDelegate)
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Used as both presenter and view state; it carries no data, so every render sees the same
     * value.
     */
    object State : PresenterState, ViewDelegateState
}
