/*
 * Shows a bottom sheet telling the viewer that a content label is locked for them. Construction
 * registers the view delegate factory, renders each pushed state, and handles the view's two
 * events: Dismiss detaches the view and LearnMoreClicked opens a fixed guidelines page in the
 * browser from the activity. The host binds the sheet container through registerBottomSheet. show
 * then inflates the view and pushes a State holding the label's localized name and lock, but only
 * for TimeLocked or CategoryLocked labels.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class MatureContentLockBottomSheetPresenter @Inject constructor(
    private val viewDelegateFactory: MatureContentLockBottomSheetViewDelegateFactory,
    private val browserRouter: BrowserRouter,
    private val activity: FragmentActivity
) : RxPresenter<MatureContentLockBottomSheetPresenter.State, MatureContentLockBottomSheetViewDelegate>() {

    data class State(
        val lockedContent: String,
        val lockType: ContentLabelLock
    ) : PresenterState, ViewDelegateState

    /**
     * All wiring runs once at construction, so events and state renders are live before any show
     * call.
     */
    init {
        registerWithContainer(viewDelegateFactory)

        renderViewOnStateChange()

        directSubscribe(
            viewEventObserver()
        ) { event ->
            when (event) {
                MatureContentLockBottomSheetViewDelegate.Event.Dismiss -> {
                    // Detaching drops the current view; the next locked show call inflates it
                    // again through the same factory.
                    viewDelegateFactory.detach()
                }
                MatureContentLockBottomSheetViewDelegate.Event.LearnMoreClicked -> {
                    browserRouter.launchBrowserWithUrl(
                        activity,
                        "https://safety.twitch.tv/s/article/Content-Classification-Guidelines"
                    )
                }
            }
        }
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        // The sheet is bound to the same factory that displayContentLabel inflates through.
        bottomSheetViewDelegate.disableAutoHide()
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetViewDelegate)
    }

    fun show(contentLabel: ContentLabel) {
        // For example, a TimeLocked label named "Drugs" pushes State("Drugs", TimeLocked). A
        // NotLocked label inflates nothing and pushes no state, so the sheet keeps whatever it
        // showed before.
        when (contentLabel.lock) {
            // Only display the bottom sheet if the user is locked out in some capacity
            is ContentLabelLock.TimeLocked -> displayContentLabel(contentLabel)
            is ContentLabelLock.CategoryLocked -> displayContentLabel(contentLabel)
            is ContentLabelLock.NotLocked -> { /* no-op */
            }
        }
    }

    private fun displayContentLabel(label: ContentLabel) {
        // Inflating before pushState means the render triggered by the new state has a view to
        // draw into.
        viewDelegateFactory.inflate()
        pushState(State(label.localizedName, label.lock))
    }
}
