/*
 * Presents the DSA panel and drives the embedded DSAWebViewPresenter as a sub-presenter. It starts
 * in Shown and moves to Hidden when the web view presenter reports that its view closed. The
 * dismiss listener then learns whether the close came from an error. On attach it wires the
 * wrapper's container into the web view presenter and inflates the web view there.
 */
package tv.twitch.android.shared.ads.dsa

import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer

class DSAWrapperViewPresenter @Inject constructor(
    private val dsaWebViewPresenter: DSAWebViewPresenter,
) :
    RxPresenter<DSAWrapperViewPresenter.State, DSAWrapperViewDelegate>() {

    @Inject
    lateinit var snackbarHelperWrapper: SnackbarHelperWrapper

    sealed class State : PresenterState, ViewDelegateState {
        object Shown : State()
        object Hidden : State()
    }

    /**
     * Only one listener is kept, and a later addDismissListener replaces the earlier one.
     */
    private var dismissListener: ((Boolean) -> Unit)? = null

    init {
        registerSubPresentersForLifecycleEvents(dsaWebViewPresenter)
        renderViewOnStateChange()
        show()
        // A close signal that arrives before a listener is added only hides the panel and notifies
        // nobody.
        dsaWebViewPresenter.webViewCloseObserver().directSubscribe {
            // Passes true only when the closing state is Error, so a user close passes false.
            hide(it is DSAWebViewPresenter.State.Error)
        }
    }

    private fun show() {
        pushState(State.Shown)
    }

    private fun hide(showSnackbarErrorMessage: Boolean) {
        pushState(State.Hidden)
        dismissListener?.invoke(showSnackbarErrorMessage)
    }

    override fun attach(viewDelegate: DSAWrapperViewDelegate) {
        super.attach(viewDelegate)
        // The container is set before inflate so the web view delegate is created inside this
        // wrapper's dsa_container.
        dsaWebViewPresenter.setViewDelegateContainer(viewDelegate.dsaContainer.toContainer())
        dsaWebViewPresenter.viewDelegateFactory.inflate()
    }


    fun addDismissListener(listener: (Boolean) -> Unit) {
        dismissListener = listener
    }
}
