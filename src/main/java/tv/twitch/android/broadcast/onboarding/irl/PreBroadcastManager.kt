/*
 * Coordinates the pre-broadcast screen's side effects. It listens to the legal and permission
 * panel events that PreBroadcastViewPresenter relays, and to permission change events from
 * BroadcastPermissionHelper. It turns them into tracking calls, preference updates, web pages and
 * permission requests. When the presenter reports that permissions and legal are both settled, it
 * routes on to the IRL broadcast. The host must pass permission results to
 * onRequestPermissionResult so the helper can emit the change events this class tracks.
 */
package tv.twitch.android.broadcast.onboarding.irl

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.broadcast.BroadcastTracker
import tv.twitch.android.broadcast.R as BroadcastR
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.permissions.KisaEntry
import tv.twitch.android.routing.routers.KisaDialogRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences

class PreBroadcastManager @Inject constructor(
    private val broadcastTracker: BroadcastTracker,
    private val sharedPreferences: BroadcastingSharedPreferences,
    private val activity: FragmentActivity,
    private val preBroadcastViewPresenter: PreBroadcastViewPresenter,
    private val internalBroadcastRouter: InternalBroadcastRouter,
    private val webViewRouter: WebViewRouter,
    private val broadcastPermissionHelper: BroadcastPermissionHelper,
    private val kisaDialogRouter: KisaDialogRouter
) : BasePresenter() {

    /**
     * The presenter calls this from its grant check, which runs during each activation and after
     * the legal Done button. The route is posted to the current thread's message loop, so it runs
     * after that call stack has finished rather than from inside the presenter's update.
     */
    private val permissionAndLegalGrantedDelegate: PreBroadcastViewPresenter.PermissionAndLegalGrantedDelegate =
        object : PreBroadcastViewPresenter.PermissionAndLegalGrantedDelegate {
            override fun onPermissionsAndLegalGranted() {
                Handler().post {
                    internalBroadcastRouter.routeToIrlBroadcastFromPre()
                }
            }
        }

    /**
     * Registering the listener and subscribing at construction works before any view is attached,
     * because the presenter's dispatchers exist from its own construction.
     */
    init {
        preBroadcastViewPresenter.setPermissionAndLegalGrantedListener(permissionAndLegalGrantedDelegate)
        directSubscribe(
            preBroadcastViewPresenter.permissionsViewEventObserver(),
            onNext = ::onPermissionViewEventReceived
        )
        directSubscribe(
            preBroadcastViewPresenter.legalViewEventObserver(),
            onNext = ::onLegalViewEventReceived
        )
        directSubscribe(
            broadcastPermissionHelper.permissionEventDispatcher,
            onNext = ::onPermissionChanged
        )
    }

    /**
     * This only forwards the results; the helper turns them into PermissionChangedEvent values
     * that reach onPermissionChanged through the subscription in init.
     */
    fun onRequestPermissionResult(requestCode: Int, grantResults: IntArray) {
        broadcastPermissionHelper.onRequestPermissionResult(requestCode, grantResults)
    }

    private fun onLegalViewEventReceived(event: BroadcastLegalViewDelegate.Event) {
        when (event) {
            BroadcastLegalViewDelegate.Event.DoneButtonClicked -> {
                broadcastTracker.legalConfirmButton()
                // The flag is set before the visibility update so the legal view is hidden and the
                // following grant check sees the legal step as done.
                sharedPreferences.hasShownLegalView = true
                preBroadcastViewPresenter.updateLegalViewVisibility()
            }
            BroadcastLegalViewDelegate.Event.CommunityGuidelinesClicked -> {
                webViewRouter.showWebViewActivity(
                    activity,
                    R.string.community_guidelines_url,
                    R.string.community_guidelines
                )
                broadcastTracker.communityGuidelinesLink()
            }
            BroadcastLegalViewDelegate.Event.MusicFastStartGuideClicked -> {
                webViewRouter.showWebViewActivity(
                    activity,
                    BroadcastR.string.music_fast_start_guide_url,
                    R.string.music_fast_start_title
                )
            }
        }
    }

    private fun onPermissionViewEventReceived(event: EnablePermissionsViewDelegate.Event) {
        when (event) {
            EnablePermissionsViewDelegate.Event.EnableCameraClicked -> {
                // The tracking and camera request run in the callback, after any KISA notice for
                // camera broadcasting; the router decides whether a notice is shown at all.
                kisaDialogRouter.maybeShowingKisaNoticeAndThen(
                    activity,
                    KisaEntry.CAMERA_BROADCAST
                ) {
                    broadcastTracker.setupEnableCamera()
                    broadcastPermissionHelper.requestCameraPermission()
                }
            }
            // This follows the same flow as the camera case, with the microphone notice entry and
            // the microphone request.
            EnablePermissionsViewDelegate.Event.EnableMicClicked -> {
                kisaDialogRouter.maybeShowingKisaNoticeAndThen(
                    activity,
                    KisaEntry.MICROPHONE_BROADCAST
                ) {
                    broadcastTracker.setupEnableMicrophone()
                    broadcastPermissionHelper.requestMicPermission()
                }
            }
        }
    }

    /**
     * Each grant or denial is recorded with its result, so a denied mic request tracks false. This
     * method does not re-render the panels.
     */
    private fun onPermissionChanged(permissionEvent: BroadcastPermissionHelper.PermissionChangedEvent) {
        when (permissionEvent) {
            is BroadcastPermissionHelper.PermissionChangedEvent.MicrophonePermissionChanged -> {
                broadcastTracker.trackMicPermissionsGranted(permissionEvent.isGranted)
            }
            is BroadcastPermissionHelper.PermissionChangedEvent.CameraPermissionChanged -> {
                broadcastTracker.trackCameraPermissionsGranted(permissionEvent.isGranted)
            }
        }
    }

    companion object
}
