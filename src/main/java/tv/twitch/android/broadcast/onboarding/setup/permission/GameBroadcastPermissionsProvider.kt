package tv.twitch.android.broadcast.onboarding.setup.permission

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * Tells whether the microphone and overlay permissions a game broadcast needs are granted; one an
 * activity, so a recheck reaches every observer.
 */
@ActivityScope
class GameBroadcastPermissionsProvider @Inject constructor(
    private val context: Context,
    private val permissionHelper: BroadcastPermissionHelper
) {
    private val permissionsObserver = StateObserver<GameBroadcastRequiredPermissions>()

    fun observeRequiredPermissions(): Flowable<GameBroadcastRequiredPermissions> =
        permissionsObserver.stateObserver()

    /**
     * Checks both permissions again and pushes the result.
     */
    fun updateRequiredPermissions(): Completable = Completable.fromAction {
        permissionsObserver.pushState(
            GameBroadcastRequiredPermissions(
                microphoneGranted = permissionHelper.hasMicrophonePermissionsEnabled(),
                overlayGranted = permissionHelper.hasOverlayPermissionEnabled(context)
            )
        )
    }
}
