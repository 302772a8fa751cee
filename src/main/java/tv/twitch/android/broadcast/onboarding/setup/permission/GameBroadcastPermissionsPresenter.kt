package tv.twitch.android.broadcast.onboarding.setup.permission

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.mainThread

/**
 * Shows which of the microphone and overlay permissions are granted and asks for a missing one on
 * tap; the permissions are checked again when the activity resumes, and the setup moves on to the
 * next requirement once both are granted.
 */
class GameBroadcastPermissionsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val permissionHelper: BroadcastPermissionHelper,
    private val permissionsProvider: GameBroadcastPermissionsProvider,
    private val requirementsProvider: GameBroadcastRequirementsProvider,
    private val router: InternalBroadcastRouter
) : RxPresenter<GameBroadcastPermissionsPresenter.State, GameBroadcastPermissionsViewDelegate>() {

    data class State(
        val isMicrophoneEnabled: Boolean,
        val isOverlaysEnabled: Boolean
    ) : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()
        directSubscribe(permissionsProvider.observeRequiredPermissions()) { permissions ->
            pushState(State(permissions.microphoneGranted, permissions.overlayGranted))
        }
    }

    override fun attach(viewDelegate: GameBroadcastPermissionsViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                GameBroadcastPermissionsViewDelegate.Event.EnableMicrophoneClicked ->
                    permissionHelper.requestMicPermission()
                GameBroadcastPermissionsViewDelegate.Event.EnableOverlaysClicked ->
                    permissionHelper.requestOverlayPermission(activity)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        directSubscribe(requirementsProvider.observeNextRequirement().mainThread(), DisposeOn.INACTIVE) {
            router.routeToRequirement("GameBroadcastPermissionsFragmentTag", it)
        }
        onPostResume()
    }

    /**
     * Checks the permissions again: the user may have granted one in the system settings.
     */
    fun onPostResume() {
        directSubscribe(permissionsProvider.updateRequiredPermissions().toFlowable<Unit>(), DisposeOn.INACTIVE) {}
    }
}
