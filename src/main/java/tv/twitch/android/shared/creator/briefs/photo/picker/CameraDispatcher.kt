/*
 * Takes a story photo with the device camera. Once the camera permission is granted, it creates a
 * temp JPEG in the app's external pictures folder, launches the capture activity with a
 * FileProvider URI for that file, and records the URI. Capture results are then paired with the
 * recorded URI to produce Success or Error.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import tv.twitch.android.core.activities.permissions.ApplicationPermission
import tv.twitch.android.core.activities.permissions.PermissionEvent
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.activity.results.impls.TakePictureActivityResultLauncherHandler

class CameraDispatcher @Inject constructor(
    private val activity: FragmentActivity,
    private val activityResultLauncherHandler: TakePictureActivityResultLauncherHandler,
    private val permissionRequestLauncher: PermissionRequestLauncher,
) {
    /**
     * Holds the latest capture target URI, which observeActivityResult pairs with each camera
     * result.
     */
    private val requestFileUriStateObserver: StateObserver<Uri> = StateObserver()

    fun requestCamera(): Flowable<Uri> {
        // The grant stream is subscribed before the merged request runs, so it is already
        // listening when the request is made. Each matching grant launches the camera, and
        // switchMapSingle keeps only the newest URI.
        return observePermissionResultObserver()
            .mergeWith(requestPermissions())
            .switchMapSingle { startCamera() }
            .doOnNext { requestFileUriStateObserver.pushState(it) }
    }

    fun observeActivityResult(): Flowable<CameraResult> {
        return activityResultLauncherHandler
            .observeActivityResult()
            .withLatestFrom(requestFileUriStateObserver.stateObserver()) { success, requestFileUri ->
                when (success) {
                    true -> CameraResult.Success(requestFileUri)
                    else -> CameraResult.Error
                }
            }
    }

    private fun observePermissionResultObserver(): Flowable<PermissionEvent.PermissionResult.Granted> {
        return permissionRequestLauncher
            .permissionResultObserver()
            .ofType(PermissionEvent.PermissionResult.Granted::class.java)
            .filter { it.permissions == ApplicationPermission.STORIES_CAMERA.permissions }
    }

    fun observePermissionEventObserver(): Flowable<PermissionEvent> {
        return permissionRequestLauncher
            .permissionEventObserver()
            .filter { it.permissions == ApplicationPermission.STORIES_CAMERA.permissions }
    }

    private fun requestPermissions(): Completable {
        return Completable.fromAction {
            permissionRequestLauncher.maybeRequestPermissions(ApplicationPermission.STORIES_CAMERA.permissions)
        }
    }

    private fun startCamera(): Single<Uri> {
        // The file is created and the activity launched right when this is called, not when the
        // returned Single is subscribed.
        val outputFileUri = getOutputFileUri()
        activityResultLauncherHandler.launch(outputFileUri)
        return Single.just(outputFileUri)
    }

    private fun getOutputFileUri(): Uri {
        val photoFile = File.createTempFile(
            "JPEG_TWITCH" + DateUtil.currentTimeAsSecondPrecisionString + "_",
            ".jpg",
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
        )
        // getUriForFile needs a FileProvider registered under this authority whose paths include
        // the pictures directory.
        return FileProvider.getUriForFile(
            activity, activity.applicationContext.packageName + ".provider", photoFile,
        )
    }

    sealed class CameraResult() {
        data class Success(
            val outputFileUri: Uri,
        ) : CameraResult()

        object Error : CameraResult()
    }
}
