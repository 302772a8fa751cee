/*
 * Picks the error title and text for the injected error type, pushes them as the presenter's only
 * state, and routes back to the primary activity on a back press or a close-button tap. A page
 * view is tracked with the error type each time the presenter becomes active.
 */
package tv.twitch.android.feature.prime.linking.error

import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.prime.linking.PrimeLinkingTracker
import tv.twitch.android.feature.prime.linking.routers.InternalPrimeLinkingRouter

class PrimeLinkingErrorPresenter @Inject constructor(
    private val router: InternalPrimeLinkingRouter,
    private val errorType: PrimeLinkingErrorType,
    private val tracker: PrimeLinkingTracker,
    backPressManager: BackPressManager,
) :
    RxPresenter<PrimeLinkingErrorPresenter.State, PrimeLinkingErrorViewDelegate>() {

    data class State(
        @StringRes val titleResId: Int,
        @StringRes val textResId: Int
    ) : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()

        // While enabled for this presenter, back presses leave through the same route as the close
        // button.
        backPressManager.enableBackPressFor(this) {
            router.routeBackToPrimaryActivity()
        }

        // Only NotPrimeMemberError gets its own wording. Every other type, such as LoginError or
        // TooManyLinks, falls to the cannot-connect title and text.
        val state: State = when (errorType) {
            PrimeLinkingErrorType.NotPrimeMemberError -> {
                State(
                    R.string.prime_linking_error_title_not_prime_member,
                    R.string.prime_linking_error_text_not_prime_member
                )
            }
            else -> {
                State(
                    R.string.prime_linking_error_title_cannot_connect,
                    R.string.prime_linking_error_text_cannot_connect
                )
            }
        }
        pushState(state)
    }

    override fun attach(viewDelegate: PrimeLinkingErrorViewDelegate) {
        super.attach(viewDelegate)

        // Only CloseButtonClicked is acted on, and it takes the same route as a back press.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            if (event == PrimeLinkingErrorViewDelegate.Event.CloseButtonClicked) {
                router.routeBackToPrimaryActivity()
            }
        }
    }

    override fun onActive() {
        super.onActive()

        tracker.trackPageViewLinkingError(errorType)
    }
}
