/*
 * Drives a bottom sheet that asks the user to confirm a moment claim. show() inflates the view
 * through the factory, attach() then subscribes to the view's events, and a confirm click hides
 * the sheet by detaching through the same factory. The presenter keeps no real state: State has no
 * subclasses and the initial state is null.
 */
package tv.twitch.android.shared.callouts

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class ConfirmMomentClaimPresenter @Inject constructor(
    private val viewDelegateFactory: ConfirmMomentClaimViewDelegateFactory,
    bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
) : RxPresenter<ConfirmMomentClaimPresenter.State, ConfirmMomentClaimViewDelegate>(initialState = null) {

    /**
     * Both registrations take the same factory, so the presenter's view and the bottom sheet are
     * tied to one inflate and detach cycle; they run at construction, before show() can inflate
     * anything.
     */
    init {
        registerViewFactory(viewDelegateFactory)
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetBehaviorViewDelegate)
    }

    override fun attach(viewDelegate: ConfirmMomentClaimViewDelegate) {
        super.attach(viewDelegate)
        observeViewEvents(viewDelegate)
    }

    private fun observeViewEvents(viewDelegate: ConfirmMomentClaimViewDelegate) {
        // The subscription is disposed when the view detaches, so each attach starts a new one and
        // an old view's events stop arriving.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                ConfirmMomentClaimViewDelegate.Event.ConfirmClicked -> hide()
            }
        }
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    sealed class State : PresenterState, ViewDelegateState
}
