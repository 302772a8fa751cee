/*
 * Presents the signed-in user's profile header in the settings menu: it keeps one State holding
 * the profile badge params, the user model and whether the go-live button shows, and re-renders
 * the view whenever that State changes. Badge params arrive from the nested
 * ProfileIconBadgePresenter, whose state updates are forwarded into this presenter's own updater,
 * while button visibility is pushed in from outside via updateGoLiveButtonVisibility. Once
 * attached, view clicks are turned into navigation: the live button opens either the stream
 * manager or the broadcast screen, and the profile icon opens the user's own profile.
 */
package tv.twitch.android.feature.settings.menu.profile

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.Me
import tv.twitch.android.models.UserModel
import tv.twitch.android.routing.routers.BroadcastRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.shared.profile.iconbadge.ProfileIconBadgeParams
import tv.twitch.android.shared.profile.iconbadge.ProfileIconBadgePresenter

class MenuProfilePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val userModel: UserModel,
    private val broadcastRouter: BroadcastRouter,
    private val streamManagerRouter: StreamManagerRouter,
    private val profileIconBadgePresenter: ProfileIconBadgePresenter,
    private val profileRouter: ProfileRouter
) :
    RxPresenter<MenuProfilePresenter.State, MenuProfileViewDelegate>() {

    /**
     * Render input for MenuProfileViewDelegate; params.isLive decides both the look of the live
     * button and which screen a click on it opens.
     */
    data class State(
        val params: ProfileIconBadgeParams,
        val userModel: UserModel,
        val isGoLiveButtonVisible: Boolean
    ) :
        PresenterState,
        ViewDelegateState

    sealed class UpdateEvent : StateUpdateEvent {
        data class ProfileIconBadgeParamsUpdated(val params: ProfileIconBadgeParams) : UpdateEvent()
        data class GoLiveButtonVisibilityUpdated(val isGoLiveButtonVisible: Boolean) : UpdateEvent()
    }

    /**
     * Initial state renders as not live with the button shown, until the badge presenter or a
     * caller pushes an update.
     */
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(
            State(
                params = ProfileIconBadgeParams(isLive = false),
                userModel = userModel,
                isGoLiveButtonVisible = true
            )
        ) {
            // Delegates to processStateUpdates so the reducer can be read apart from the anonymous
            // updater.
            override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
                return processStateUpdates(currentState, updateEvent)
            }
        }

    init {
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        // Registering the badge presenter hands it this presenter's lifecycle events; only its
        // params are copied across, replacing the whole params value each time it emits.
        registerSubPresenterForLifecycleEvents(profileIconBadgePresenter)
        directSubscribe(profileIconBadgePresenter.observeStateUpdateEvents()) { stateUpdate ->
            stateUpdater.pushStateUpdate(UpdateEvent.ProfileIconBadgeParamsUpdated(stateUpdate.params))
        }
    }

    /**
     * Changes only the visibility flag; params and userModel stay as they were.
     */
    fun updateGoLiveButtonVisibility(isVisible: Boolean) {
        stateUpdater.pushStateUpdate(UpdateEvent.GoLiveButtonVisibilityUpdated(isVisible))
    }

    override fun attach(viewDelegate: MenuProfileViewDelegate) {
        super.attach(viewDelegate)
        // The badge presenter is bound to the badge view owned by this view delegate, so it can
        // only attach after the view delegate exists.
        profileIconBadgePresenter.attach(viewDelegate.profileIconBadgeViewDelegate)
        directSubscribe(viewDelegate.eventObserver()) { event -> onViewEventReceived(event) }
    }

    /**
     * Each event replaces exactly one field through copy, so concurrent kinds of updates never
     * erase each other's values.
     */
    private fun processStateUpdates(state: State, event: UpdateEvent) = when (event) {
        is UpdateEvent.GoLiveButtonVisibilityUpdated -> state.copy(isGoLiveButtonVisible = event.isGoLiveButtonVisible)
        is UpdateEvent.ProfileIconBadgeParamsUpdated -> state.copy(params = event.params)
    }

    @VisibleForTesting
    internal fun onViewEventReceived(event: MenuProfileViewDelegate.Event) {
        // Runs before routing for every event, so the menu dialog closes whichever action was
        // clicked.
        dialogDismissDelegate.dismiss()

        when (event) {
            is MenuProfileViewDelegate.Event.LiveButtonClicked -> {
                // isLive comes from the click event, captured when the view last rendered, not
                // from the current State.
                if (event.isLive) {
                    streamManagerRouter.showStreamManager(activity, userModel, "profile_own")
                } else {
                    broadcastRouter.showBroadcast(activity, "profile_own")
                }
            }
            is MenuProfileViewDelegate.Event.ProfileIconClicked -> profileRouter.showProfile(
                activity,
                userModel.id,
                userModel.displayName,
                Me
            )
        }
    }
}
