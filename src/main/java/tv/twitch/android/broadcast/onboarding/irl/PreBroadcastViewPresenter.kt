/*
 * Drives the pre-broadcast screen by building the permission and legal subviews inside the
 * attached root and relaying their events through its own dispatchers. It decides which panels are
 * shown from the permission checker and the stored legal flag. attachViewDelegate must run before
 * onActive for the panels to render, since each view update is skipped while its delegate is null.
 * Each activation re-evaluates permissions, then the legal view, then asks the permission helper
 * whether the pre-broadcast screen is still needed; if it is not, the registered
 * PermissionAndLegalGrantedDelegate is notified. Back presses go to the router only while active.
 */
package tv.twitch.android.broadcast.onboarding.irl

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.broadcast.BroadcastTracker
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences

@FragmentScope
class PreBroadcastViewPresenter @Inject constructor(
    private val sharedPreferences: BroadcastingSharedPreferences,
    private val permissionChecker: PermissionHelper.Checker,
    private val experienceHelper: Experience.Helper,
    private val broadcastTracker: BroadcastTracker,
    private val broadcastPermissionHelper: BroadcastPermissionHelper,
    private val backPressManager: BackPressManager,
    private val router: InternalBroadcastRouter,
    @Named private val trackingMedium: String?

) : BasePresenter() {
    private var enablePermissionsViewDelegate: EnablePermissionsViewDelegate? = null
    private var legalViewDelegate: BroadcastLegalViewDelegate? = null
    private var permissionAndLegalGrantedDelegate: PermissionAndLegalGrantedDelegate? = null
    private var viewDelegate: PreBroadcastViewDelegate? = null
    /**
     * Events are relayed through these dispatchers, which are created with the presenter, so
     * subscribers can attach before any subview exists.
     */
    private val permissionsViewEventDispatcher: EventDispatcher<EnablePermissionsViewDelegate.Event> =
        EventDispatcher()
    private val legalViewEventObserver: EventDispatcher<BroadcastLegalViewDelegate.Event> =
        EventDispatcher()

    interface PermissionAndLegalGrantedDelegate {
        fun onPermissionsAndLegalGranted()
    }

    override fun onActive() {
        super.onActive()
        // This is registered on each activation and removed in onInactive before super, so back
        // presses route to the previous screen only while this presenter is active.
        backPressManager.enableBackPressFor(this, ::handleBackPress)
        updateEnablePermissionAndLegalVisibility()
    }

    override fun onInactive() {
        backPressManager.disableBackPressFor(this)
        super.onInactive()
    }

    override fun onDestroy() {
        super.onDestroy()

        // A visible permission view means the user left from that screen; otherwise, while the
        // legal view has not been accepted, the exit is tracked as a legal cancel.
        if (enablePermissionsViewDelegate?.isVisible == true) {
            broadcastTracker.trackTapUiInteraction("exit_broadcast_pre")
        } else if (!sharedPreferences.hasShownLegalView) {
            broadcastTracker.legalCancelButton()
        }
    }

    fun attachViewDelegate(viewDelegate: PreBroadcastViewDelegate) {
        this.viewDelegate = viewDelegate
        // The subviews need a ViewGroup parent; a root view that is not one makes this cast throw.
        val container = viewDelegate.contentView as ViewGroup

        val permissionViewDelegate = EnablePermissionsViewDelegate.create(container)
        directSubscribe(permissionViewDelegate.eventObserver(), onNext = {
            permissionsViewEventDispatcher.pushEvent(it)
        })
        this.enablePermissionsViewDelegate = permissionViewDelegate

        val legalViewDelegate = BroadcastLegalViewDelegate.create(container)
        directSubscribe(legalViewDelegate.eventObserver(), onNext = {
            legalViewEventObserver.pushEvent(it)
        })
        this.legalViewDelegate = legalViewDelegate

        // The pre-broadcast screen is locked to portrait.
        experienceHelper.setActivityRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    fun setPermissionAndLegalGrantedListener(delegate: PermissionAndLegalGrantedDelegate) {
        this.permissionAndLegalGrantedDelegate = delegate
    }

    fun permissionsViewEventObserver(): Flowable<EnablePermissionsViewDelegate.Event> =
        permissionsViewEventDispatcher.eventObserver()

    fun legalViewEventObserver(): Flowable<BroadcastLegalViewDelegate.Event> =
        legalViewEventObserver.eventObserver()

    /**
     * This will update the legal view based on whether the user has seen it.
     */
    fun updateLegalViewVisibility() {
        legalViewDelegate?.visibility = if (sharedPreferences.hasShownLegalView) View.GONE else View.VISIBLE
        // viewLegalScreen is tracked on every call while the flag is unset, which includes each
        // activation.
        if (!sharedPreferences.hasShownLegalView) {
            broadcastTracker.viewLegalScreen()
        }
        // This runs on both branches, so accepting the legal view or reactivating can trigger the
        // granted callback.
        checkPermissionAndLegalGranted()
    }

    private fun updateEnablePermissionAndLegalVisibility() {
        val hasPermissionsGranted =
            permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_AND_MIC_PERMISSIONS)
        // The combined check drives the panel and the background, while the camera and mic states
        // are checked separately for the buttons. For example, camera granted and mic not gives a
        // visible panel with CameraEnabled(true), MicEnabled(false) and a visible background.
        if (!hasPermissionsGranted) {
            broadcastTracker.viewPermissionsScreen(trackingMedium)
        }
        enablePermissionsViewDelegate?.let {
            it.setVisible(!hasPermissionsGranted)
            it.render(
                EnablePermissionsViewDelegate.State.CameraEnabled(
                    permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_PERMISSION)
                )
            )
            it.render(
                EnablePermissionsViewDelegate.State.MicEnabled(
                    permissionChecker.hasPermissionsGranted(PermissionHelper.MIC_PERMISSION)
                )
            )
        }
        viewDelegate?.setPermissionBackgroundVisibility(
            if (hasPermissionsGranted)
                View.GONE
            else View.VISIBLE
        )

        // Legal is updated last so the grant check runs after the permission panels are already
        // rendered.
        updateLegalViewVisibility()
    }

    private fun checkPermissionAndLegalGranted() {
        // The listener is notified only when the helper says the screen is no longer needed; with
        // no listener set, nothing happens.
        if (!broadcastPermissionHelper.shouldShowPreBroadcastFragment()) {
            permissionAndLegalGrantedDelegate?.onPermissionsAndLegalGranted()
        }
    }

    private fun handleBackPress() {
        router.backToPrevious()
    }
}
