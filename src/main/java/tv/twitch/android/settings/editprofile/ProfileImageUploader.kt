/*
 * Drives choosing, cropping and uploading either a profile image or a banner image, and reports
 * each outcome as an UploadEvent on one shared stream. A flow starts with takeProfileImagePhoto or
 * pickProfileImageFromGallery, after which the host forwards permission results to
 * onRequestPermissionResult and activity results to onActivityResult. Those results chain camera
 * or gallery, then crop, then an ImageCropped event carrying the cropped file whose path the
 * shared-pref helper stored. uploadPhotoImage then takes such a file, fetches an upload URL,
 * uploads, deletes local files, resets the stored path and, for banners, updates the hero preset.
 * While the presenter is active, channel image updates from pubsub are relayed as
 * PubSubUpdateReceived.
 */
package tv.twitch.android.settings.editprofile

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.permissions.KisaEntry
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.routing.routers.KisaDialogRouter
import tv.twitch.android.settings.editprofile.pubsub.ProfileImagePubSubClient
import tv.twitch.android.shared.edit.profile.data.CreateImageUploadURLResponse
import tv.twitch.android.shared.edit.profile.data.UrlAndRequestBody
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi

class ProfileImageUploader @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val editProfileTracker: EditProfileTracker,
    private val intentDispatcher: PhotoGalleryIntentDispatcher,
    private val kisaDialogRouter: KisaDialogRouter,
    private val permissionHelper: PermissionHelper.Checker,
    private val profileImageSharedPrefHelper: ProfileImageSharedPrefHelper,
    private val editProfileApi: EditProfileApi,
    private val profileImagePubSubClient: ProfileImagePubSubClient,
) : BasePresenter() {

    /**
     * Every event except PubSubUpdateReceived carries the ImageType, so one observer can tell
     * profile and banner flows apart.
     */
    sealed class UploadEvent {
        object PubSubUpdateReceived : UploadEvent()
        data class ImageCropped(val file: File, val imageType: ImageType) : UploadEvent()
        data class ImageUploadSucceeded(val imageType: ImageType) : UploadEvent()
        data class ImageUploadFailed(val imageType: ImageType) : UploadEvent()
        /**
         * errorStr is the message of the throwable that ended the upload chain; for a URL-creation
         * failure it is the error code's errorString.
         */
        data class NetworkErrorOccurred(
            val imageType: ImageType,
            val errorStr: String?
        ) : UploadEvent()
    }

    /**
     * Shared by all flows; observeUploadEvents exposes it and every status change in this class is
     * pushed here.
     */
    private val uploadEventDispatcher = EventDispatcher<UploadEvent>()

    /**
     * The camera's output file, kept across the camera round trip so result code 50 can find it
     * and cleanupFiles can delete it.
     */
    private var takenPhotoFile: File? = null

    /**
     * Deletes the previously remembered file before replacing it, so only one camera file lingers;
     * a null argument deletes the old file and clears the field.
     */
    private fun setTakenPhotoFile(takenPhotoFile: File?) {
        this.takenPhotoFile?.delete()
        this.takenPhotoFile = takenPhotoFile
    }

    private fun pubSubUpdateReceived() {
        uploadEventDispatcher.pushEvent(UploadEvent.PubSubUpdateReceived)
    }

    /**
     * Disposed when the presenter goes inactive, so pubsub updates are relayed only while active,
     * and each onActive subscribes again.
     */
    override fun onActive() {
        super.onActive()
        directSubscribe(profileImagePubSubClient.channelImageUpdates(), DisposeOn.INACTIVE) {
            pubSubUpdateReceived()
        }
    }

    fun observeUploadEvents(): Flowable<UploadEvent> {
        return uploadEventDispatcher.eventObserver()
    }

    /**
     * With permission the camera starts at once; otherwise the KisaEntry notice may be shown
     * before the permission request, whose answer arrives in onRequestPermissionResult.
     */
    fun takeProfileImagePhoto() {
        if (permissionHelper.hasPermissionsGranted(PermissionHelper.TAKE_A_PICTURE_PERMISSION)) {
            setTakenPhotoFile(intentDispatcher.dispatchCameraIntent())
        } else {
            kisaDialogRouter.maybeShowingKisaNoticeAndThen(
                fragmentActivity,
                KisaEntry.CAMERA_TAKE_PICTURE
            ) {
                permissionHelper.requestTakePicturePermission()
            }
        }
    }

    fun pickProfileImageFromGallery() {
        // The native picker path needs no storage permission check; only the fallback gallery
        // intent checks read/write storage permission first.
        if (intentDispatcher.isNativePhotoPickerAvailable()) {
            kisaDialogRouter.maybeShowingKisaNoticeAndThen(
                fragmentActivity,
                KisaEntry.IMAGE_FROM_GALLERY
            ) {
                intentDispatcher.requestNativeImagePicker()
            }
        } else {
            if (permissionHelper.hasPermissionsGranted(PermissionHelper.READ_WRITE_EXTERNAL_STORAGE_PERMISSION)) {
                intentDispatcher.dispatchPickFromGalleryIntent()
            } else {
                kisaDialogRouter.maybeShowingKisaNoticeAndThen(
                    fragmentActivity,
                    KisaEntry.IMAGE_FROM_GALLERY
                ) {
                    permissionHelper.requestReadWriteExternalStoragePermission()
                }
            }
        }
    }

    /**
     * Request codes other than 5 and 4 are ignored.
     */
    fun onRequestPermissionResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            // camera permission request
            5 -> {
                // Only an array of exactly two entries, both 0, counts as granted; for example [0,
                // -1] or an empty array takes the denial branch.
                if (grantResults.contentEquals(intArrayOf(0, 0))) {
                    setTakenPhotoFile(intentDispatcher.dispatchCameraIntent())
                } else {
                    // When no rationale should be shown, the user is sent toward settings; when a
                    // rationale is allowed, nothing further happens here.
                    if (!permissionHelper.shouldShowRequestPermissionRationale(
                            PermissionHelper.TAKE_A_PICTURE_PERMISSION
                        )
                    ) {
                        permissionHelper.showGoToSettingsForTakePhoto()
                    }
                }
            }
            // storage permission request
            4 -> {
                // Any non-empty array whose entries are all 0 is accepted; the isNotEmpty check
                // matters because all() is true for an empty array.
                if (grantResults.isNotEmpty() && grantResults.all { it == 0 }) {
                    intentDispatcher.dispatchPickFromGalleryIntent()
                    editProfileTracker.trackGalleryPermissionsGranted(true)
                } else {
                    editProfileTracker.trackGalleryPermissionsGranted(false)
                    if (!permissionHelper.shouldShowRequestPermissionRationale(
                            PermissionHelper.READ_WRITE_EXTERNAL_STORAGE_PERMISSION
                        )
                    ) {
                        permissionHelper.showGoToSettingsForProfileGallery()
                    }
                }
            }
        }
    }

    /**
     * imageType is passed along by each step, so the host must supply the same type for the camera
     * or gallery result and the crop result.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        imageType: ImageType
    ) {
        // Any non-OK result, including a cancelled crop, returns here and leaves the stored file
        // path untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // photo taken with the camera
            50 -> {
                // If no camera file is remembered, nothing is cropped and nothing is tracked.
                val file = takenPhotoFile
                if (file != null) {
                    // The crop target file is stored in the shared-pref helper so result code 70
                    // can find it; a null target becomes ImageUploadFailed.
                    saveCroppedPhotoLocation(
                        intentDispatcher.dispatchCropIntent(file, imageType),
                        imageType
                    )
                    editProfileTracker.trackPhotoGalleryEvent(
                        imageType.toSaveTarget(),
                        EditProfileTracker.PhotoGalleryActions.SelectCamera
                    )
                }
            }
            // photo picked from the gallery
            60 -> {
                cropSelectedPhoto(intent, imageType)
                editProfileTracker.trackPhotoGalleryEvent(
                    imageType.toSaveTarget(),
                    EditProfileTracker.PhotoGalleryActions.SelectLibrary
                )
            }
            // crop finished
            70 -> {
                // The cropped file comes from the stored path, not from the intent; if nothing is
                // stored, no event is pushed.
                profileImageSharedPrefHelper.getPhotoToUploadFile()
                    ?.let { croppedFile ->
                        uploadEventDispatcher.pushEvent(
                            UploadEvent.ImageCropped(
                                croppedFile,
                                imageType
                            )
                        )
                    }
            }
        }
    }

    /**
     * Results arrive only as events: ImageUploadSucceeded after every step completes, or
     * NetworkErrorOccurred for the first step that fails.
     */
    fun uploadPhotoImage(photoToUploadFile: File, imageType: ImageType) {
        val imageRequestBody = when (imageType) {
            ImageType.IMAGE_TYPE_PROFILE_IMAGE -> {
                editProfileApi.getProfileImageUrlAndRequestBody(
                    accountManager.userId,
                    photoToUploadFile
                )
            }
            ImageType.IMAGE_TYPE_PROFILE_BANNER -> {
                editProfileApi.getBannerImageUrlAndRequestBody(
                    accountManager.userId,
                    photoToUploadFile
                )
            }
        }

        // A Failure response is turned into a Throwable carrying its error string, which ends the
        // chain before any upload and becomes errorStr; on any error the local files and stored
        // path are kept.
        val imageBody = imageRequestBody
            .subscribeOn(Schedulers.io())
            .map { imageResponseAndRequest ->
                when (val imageUploadUrlResponse = imageResponseAndRequest.imageUploadUrlResponse) {
                    is CreateImageUploadURLResponse.Success ->
                        UrlAndRequestBody(
                            imageUploadUrlResponse.uploadURL,
                            imageResponseAndRequest.requestBody
                        )
                    is CreateImageUploadURLResponse.Failure -> throw Throwable(imageUploadUrlResponse.errorCode.errorString)
                }
            }.flatMapCompletable {
                // Uploads the request body to the URL returned by the previous step; the file
                // deletion that follows runs only after this completes.
                editProfileApi.uploadPhoto(it)
            }
            .andThen(deleteFiles(photoToUploadFile))
            .andThen(updateHeroPreset(imageType))
            .observeOn(AndroidSchedulers.mainThread())

        imageBody.directSubscribe(
            onComplete = {
                uploadEventDispatcher.pushEvent(UploadEvent.ImageUploadSucceeded(imageType))
            },
            onError = { throwable ->
                uploadEventDispatcher.pushEvent(
                    UploadEvent.NetworkErrorOccurred(imageType, throwable.message)
                )
            })
    }

    /**
     * For banners the preset call is started through asyncSubscribe rather than returned, so this
     * Completable's completion does not wait on that call; profile images do nothing here.
     */
    private fun updateHeroPreset(type: ImageType): Completable = Completable.fromAction {
            if (type == ImageType.IMAGE_TYPE_PROFILE_BANNER) {
                asyncSubscribe(
                    editProfileApi.updateHeroPreset(
                        accountManager.userId.toString(),
                        HeroPreset.CustomBannerImage
                    ),
                    onSuccess = {},
                    onError = { throwable -> throw(throwable) }
                )
            }
        }

    private fun cropSelectedPhoto(intent: Intent?, type: ImageType) {
        // A gallery result without a data URI fails the flow with ImageUploadFailed instead of
        // starting a crop.
        val photoUri = intent?.data
        if (photoUri != null) {
            saveCroppedPhotoLocation(
                intentDispatcher.dispatchCropIntent(
                    photoUri,
                    type
                ),
                type
            )
        } else {
            uploadEventDispatcher.pushEvent(UploadEvent.ImageUploadFailed(type))
        }
    }

    /**
     * A null file means no crop target was produced, which is reported as ImageUploadFailed for
     * the given type.
     */
    private fun saveCroppedPhotoLocation(file: File?, type: ImageType) {
        if (file != null) {
            profileImageSharedPrefHelper.setPhotoToUploadFile(file)
        } else {
            uploadEventDispatcher.pushEvent(UploadEvent.ImageUploadFailed(type))
        }
    }

    /**
     * Wrapped in fromAction so deletion and the pref reset run only when the chain reaches this
     * step after a successful upload.
     */
    private fun deleteFiles(file: File) = Completable.fromAction {
        cleanupFiles(file)
        profileImageSharedPrefHelper.reset()
    }

    /**
     * Besides the uploaded file, also deletes the remembered camera capture, if one exists.
     */
    private fun cleanupFiles(file: File) {
        file.delete()
        takenPhotoFile?.delete()
    }
}
