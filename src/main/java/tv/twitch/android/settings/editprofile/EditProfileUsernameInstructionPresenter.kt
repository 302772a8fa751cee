/*
 * Drives the screen that explains username changes: it reads the signed-in username, pushes a
 * Loading state, then asks the edit-profile API whether the username may be changed and pushes the
 * resulting eligibility. Each pushed State is rendered by the view delegate through
 * renderViewOnStateChange. When the view reports a Continue click, the presenter opens the
 * edit-username fragment.
 */
package tv.twitch.android.settings.editprofile

import androidx.fragment.app.FragmentActivity
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.edit.profile.data.CanChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi

class EditProfileUsernameInstructionPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    accountManager: TwitchAccountManager,
    private val fragmentRouter: IFragmentRouter,
    editProfileApi: EditProfileApi
) : RxPresenter<EditProfileUsernameInstructionPresenter.State, EditProfileUsernameInstructionViewDelegate>() {

    data class State(
        val username: String,
        val eligibilityState: EligibilityState
    ) : PresenterState, ViewDelegateState {

        /**
         * Loading lasts until the API call settles. Ineligible carries the date from which a
         * change becomes possible, and the view turns that date into a period of time.
         */
        sealed class EligibilityState {
            object Loading : EligibilityState()
            object Eligible : EligibilityState()
            data class Ineligible(val eligibleDate: Date) : EligibilityState()
        }
    }

    init {
        renderViewOnStateChange()

        // A missing username becomes an empty string, so every State has a non-null username even
        // before the API responds.
        val username = accountManager.getUsername() ?: ""
        // Loading is pushed before the request starts so the view shows its progress bar at once.
        // Every later push reuses the same username captured here.
        pushState(State(username, State.EligibilityState.Loading))
        // On failure the user is treated as eligible
        asyncSubscribe(
            editProfileApi.canChangeUsername(),
            onSuccess = { response ->
                val eligibilityState = when (response) {
                    // The when has no else branch, so a new response subtype will not compile
                    // until it is mapped here.
                    CanChangeUsernameResponse.CanChangeUsername -> State.EligibilityState.Eligible
                    is CanChangeUsernameResponse.CannotChangeUsername -> State.EligibilityState.Ineligible(response.eligibleDate)
                }
                pushState(State(username, eligibilityState))
            },
            onError = {
                pushState(State(username, State.EligibilityState.Eligible))
            }
        )
    }

    override fun attach(viewDelegate: EditProfileUsernameInstructionViewDelegate) {
        // Only ContinueClicked is acted on. The subscription is made before super.attach.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            if (event is EditProfileUsernameInstructionViewDelegate.Event.ContinueClicked) {
                // A new EditProfileEditUsernameFragment instance is created on each click and
                // passed with a fixed tag and no arguments.
                fragmentRouter.addOrRecreateFragment(
                    fragmentActivity,
                    EditProfileEditUsernameFragment(),
                    "EditProfileEditUsername",
                    null
                )
            }
        }
        super.attach(viewDelegate)
    }
}
