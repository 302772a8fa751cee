/*
 * Runs the edit-profile screen. It keeps one immutable State, built from the account manager and
 * changed only by UpdateEvents that go through stateUpdater, which re-renders the view after each
 * change. View events turn into state updates, tracking calls, image-uploader calls or fragment
 * navigation. Uploader events come back through onUploadEventReceived, where a successful upload
 * leads to a profile refetch, either when a pub-sub update arrives or after a five-second timer.
 * Errors travel on a separate dispatcher and are shown as a snackbar only while the presenter is
 * active and a view is attached. selectedImageType must be set by a profile-image or banner click
 * before an activity result arrives, and it is cleared once a cropped image has been handed on.
 */
package tv.twitch.android.settings.editprofile

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.settings.R
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.toMaybe
import tv.twitch.android.util.ToastUtil

/**
 * Responsible for Edit Profile business logic
 * as well as the management of profile/banner
 * image upload and subsequent navigation
 */
class EditProfilePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    private val extraViewContainer: ExtraViewContainer,
    private val profileImageUploader: ProfileImageUploader,
    private val editProfileApi: EditProfileApi,
    private val toastUtil: ToastUtil,
    private val fragmentRouter: IFragmentRouter,
    private val editProfileTracker: EditProfileTracker,
    private val snackbarHelperWrapper: SnackbarHelperWrapper
) : RxPresenter<EditProfilePresenter.State, EditProfileViewDelegate>() {
    /**
     * The view renders directly from this state. showImageUploadBottomSheet and selectedImageType
     * change independently: picking camera or gallery hides the sheet but keeps the type, because
     * the later activity result needs it to know which image is being replaced.
     */
    data class State(
        val username: String,
        val displayName: String,
        val bio: String,
        val profilePictureUri: String?,
        val bannerPictureUri: String?,
        val heroPreset: HeroPreset?,
        val creatorColor: Int?,
        val showImageUploadBottomSheet: Boolean,
        val selectedImageType: ImageType?,
        val isUploading: Boolean
    ) : PresenterState, ViewDelegateState {
        /**
         * Builds the state from the account manager's current fields. For example, a null
         * displayName with username "abc" yields displayName "abc", and both null yield an empty
         * string. The sheet always starts hidden, so every rebuild through this constructor closes
         * it.
         */
        constructor(
            accountManager: TwitchAccountManager,
            heroPreset: HeroPreset? = HeroPreset.CreatorColour,
            creatorColor: Int? = null,
            selectedImageType: ImageType? = null,
            isUploading: Boolean = false
        ) : this(
            username = accountManager.username ?: "",
            displayName = accountManager.displayName ?: accountManager.username ?: "",
            bio = accountManager.bio ?: "",
            profilePictureUri = accountManager.logo,
            bannerPictureUri = accountManager.banner,
            heroPreset = heroPreset,
            creatorColor = creatorColor,
            showImageUploadBottomSheet = false,
            selectedImageType = selectedImageType,
            isUploading = isUploading
        )
    }

    /**
     * Sealed, so the when in updatePresenterState must handle every subtype and a new event will
     * not compile until it does.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object ProfileRefreshRequested : UpdateEvent()
        object ProfileImageClicked : UpdateEvent()
        object BannerClicked : UpdateEvent()
        object TakePhotoClicked : UpdateEvent()
        object ChooseFromGalleryClicked : UpdateEvent()
        object BottomSheetDismissed : UpdateEvent()
        object UploadInterrupted : UpdateEvent()
        /**
         * Carries the hero preset and creator colour returned by the backend profile fetch.
         */
        data class UserProfileFetched(
            val heroPreset: HeroPreset,
            val creatorColor: Int?,
            val uploading: Boolean = false
        ) : UpdateEvent()

        /**
         * The Intent is compared with its own equals. Two results with equal codes are therefore
         * equal only if their data compares equal, or if both are null.
         */
        data class OnActivityResult(
            val requestCode: Int,
            val resultCode: Int,
            val data: Intent?
        ) : UpdateEvent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OnActivityResult) return false

                if (requestCode != other.requestCode) return false
                if (resultCode != other.resultCode) return false
                if (data != other.data) return false

                return true
            }

            /**
             * Combines the fields with the usual 31 multiplier, and null data counts as 0. For
             * requestCode 70, resultCode -1 and null data: 70*31-1 = 2169, then 2169*31+0 = 67239.
             */
            override fun hashCode(): Int {
                var result = requestCode
                result = 31 * result + resultCode
                result = 31 * result + (data?.hashCode() ?: 0)
                return result
            }
        }

        object SelectedImageTypeReset : UpdateEvent()
    }

    /**
     * Each error carries the string resource that the snackbar in onActive displays.
     */
    sealed class ErrorEvent(val messageResId: Int) {
        object ImageUploadError : ErrorEvent(tv.twitch.android.core.strings.R.string.image_upload_error)
        object NetworkError : ErrorEvent(tv.twitch.android.core.strings.R.string.network_error)
    }

    /**
     * The first state is taken from the account manager at construction, with the default
     * CreatorColour preset, until a refresh or fetch replaces it.
     */
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(State(accountManager)) {
            override fun processStateUpdate(
                currentState: State,
                updateEvent: UpdateEvent
            ): State = updatePresenterState(currentState, updateEvent)
        }

    /**
     * Errors are pushed here from fetch failures and upload failures, and they are consumed only
     * by the subscription made in onActive.
     */
    private val errorEventDispatcher = EventDispatcher<ErrorEvent>()

    /**
     * Holds the pending five-second refetch after a successful upload. It is replaced on each
     * success and disposed when a pub-sub update arrives or the presenter is destroyed.
     */
    private var uploadTimeOutDisposable: Disposable? = null

    /**
     * The state updater is registered and rendering is wired before any upload event can push a
     * state change. Upload events are subscribed here once, not per attach.
     */
    init {
        registerSubPresenterForLifecycleEvents(profileImageUploader)
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        addBottomSheetView()

        directSubscribe(profileImageUploader.observeUploadEvents()) {
            onUploadEventReceived(it)
        }
    }

    override fun onActive() {
        super.onActive()

        // rebuild the state from the account manager's current profile info
        stateUpdater.pushStateUpdate(UpdateEvent.ProfileRefreshRequested)

        // switchMap pairs each error with the currently attached view, and flatMapMaybe skips
        // emissions where no view is present. The subscription is disposed on inactive and made
        // again on every onActive.
        directSubscribe(
            errorEventDispatcher.eventObserver().switchMap {
                viewObserver().flatMapMaybe { view -> view.toMaybe().map { view -> it to view } }
            },
            DisposeOn.INACTIVE
        ) { (error, view) ->
            snackbarHelperWrapper.createErrorSnackbar(view.contentView, error.messageResId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending refetch timer so that it cannot call the API after destruction.
        uploadTimeOutDisposable?.dispose()
    }

    /**
     * Kept only for onBackPressed. It is null until the first attach.
     */
    private var viewDelegate: EditProfileViewDelegate? = null

    /**
     * Each attach subscribes to the new view's events and starts a fresh profile fetch.
     */
    override fun attach(viewDelegate: EditProfileViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate

        directSubscribe(viewDelegate.eventObserver()) { onViewEventReceived(it) }

        fetchAndUpdateUserProfile()
    }

    /**
     * Fetches the user profile from the backend and updates
     * the logged in user info and the presenter state with it.
     */
    private fun fetchAndUpdateUserProfile() {
        // The user id is sent as a string. The logged-in user info is updated before the state
        // event is pushed, because UserProfileFetched rebuilds the state by reading
        // accountManager.
        asyncSubscribe(
            editProfileApi.getUserProfile(accountManager.getUserId().toString()),
            onSuccess = {
                loggedInUserInfoUpdater.updateWithUserModel(it.userModel)
                stateUpdater.pushStateUpdate(
                    UpdateEvent.UserProfileFetched(
                        it.heroPreset,
                        it.creatorColorInt
                    )
                )
            },
            onError = {
                errorEventDispatcher.pushEvent(ErrorEvent.NetworkError)
            }
        )
    }

    // keeps the image upload bottom sheet in the extra view container while the presenter is active
    private fun addBottomSheetView() {
        // switchMapMaybe drops views that turn out empty. Pairing the view with each active flag
        // adds the sheet's view on true and removes it on false.
        directSubscribe(
            viewObserver().switchMapMaybe { it.toMaybe() }.switchMap { view ->
                onActiveObserver().map { view to it }
            }
        ) { (view, active) ->
            if (active) {
                extraViewContainer.addExtraView(view.imageUploadBottomSheet.contentView)
            } else {
                extraViewContainer.removeExtraView(view.imageUploadBottomSheet.contentView)
            }
        }
    }

    fun onBackPressed(): Boolean {
        // Returns true only when the bottom sheet consumed the press. With no view attached it
        // returns false, so the caller handles back itself.
        return viewDelegate?.imageUploadBottomSheet?.handleBackPress() == true
    }

    fun onRequestPermissionResult(requestCode: Int, grantResults: IntArray) {
        profileImageUploader.onRequestPermissionResult(requestCode, grantResults)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routed through the state updater rather than straight to the uploader, so the handler
        // can read the current selectedImageType.
        stateUpdater.pushStateUpdate(UpdateEvent.OnActivityResult(requestCode, resultCode, data))
    }

    private fun updatePresenterState(
        currentState: State,
        updateEvent: UpdateEvent
    ): State {
        // ProfileRefreshRequested rebuilds the state from the account manager but keeps
        // heroPreset, creatorColor, selectedImageType and isUploading. It hides
        // the bottom sheet. UserProfileFetched also rebuilds the state, and it always clears
        // isUploading.
        return when (updateEvent) {
            is UpdateEvent.ProfileImageClicked ->
                currentState.copy(
                    showImageUploadBottomSheet = true,
                    selectedImageType = ImageType.IMAGE_TYPE_PROFILE_IMAGE
                )
            is UpdateEvent.BannerClicked ->
                currentState.copy(
                    showImageUploadBottomSheet = true,
                    selectedImageType = ImageType.IMAGE_TYPE_PROFILE_BANNER
                )
            is UpdateEvent.TakePhotoClicked -> {
                // Tracking happens only when an image type was chosen; the sheet is hidden either
                // way.
                currentState.selectedImageType?.let {
                    editProfileTracker.trackPhotoGalleryEvent(
                        it.toSaveTarget(),
                        EditProfileTracker.PhotoGalleryActions.StartCamera
                    )
                }
                currentState.copy(showImageUploadBottomSheet = false)
            }
            is UpdateEvent.ChooseFromGalleryClicked -> {
                currentState.selectedImageType?.let {
                    editProfileTracker.trackPhotoGalleryEvent(
                        it.toSaveTarget(),
                        EditProfileTracker.PhotoGalleryActions.StartLibrary
                    )
                }
                currentState.copy(showImageUploadBottomSheet = false)
            }
            is UpdateEvent.BottomSheetDismissed ->
                currentState.copy(showImageUploadBottomSheet = false)
            is UpdateEvent.ProfileRefreshRequested ->
                State(
                    accountManager = accountManager,
                    heroPreset = currentState.heroPreset,
                    creatorColor = currentState.creatorColor,
                    selectedImageType = currentState.selectedImageType,
                    isUploading = currentState.isUploading
                )
            is UpdateEvent.UserProfileFetched ->
                State(
                    accountManager = accountManager,
                    heroPreset = updateEvent.heroPreset,
                    creatorColor = updateEvent.creatorColor,
                    selectedImageType = currentState.selectedImageType
                )
            is UpdateEvent.UploadInterrupted ->
                currentState.copy(isUploading = false)
            is UpdateEvent.OnActivityResult -> {
                // Without a selected type the result cannot be attributed to the profile image or
                // the banner. The problem is reported, the uploader is not called, and the state
                // stays unchanged.
                if (currentState.selectedImageType == null) {
                    CrashReporterUtil.throwDebugAndLogProd(R.string.edit_profile_image_upload_image_type_missing)
                    return currentState
                }
                profileImageUploader.onActivityResult(
                    updateEvent.requestCode,
                    updateEvent.resultCode,
                    updateEvent.data,
                    currentState.selectedImageType
                )

                // request code 70 is the camera capture result
                if (updateEvent.requestCode == 70 && updateEvent.resultCode == Activity.RESULT_OK) {
                    // Only a successful camera result marks the state as uploading. Other results
                    // leave isUploading as it is. The flag is cleared later by UploadInterrupted
                    // or by the rebuild in UserProfileFetched.
                    currentState.copy(isUploading = true)
                } else {
                    currentState
                }
            }
            is UpdateEvent.SelectedImageTypeReset ->
                currentState.copy(selectedImageType = null)
        }
    }

    private fun onViewEventReceived(event: EditProfileViewDelegate.Event) {
        when (event) {
            is EditProfileViewDelegate.Event.OnBottomSheetDismissed ->
                stateUpdater.pushStateUpdate(UpdateEvent.BottomSheetDismissed)
            is EditProfileViewDelegate.Event.OnProfilePictureClicked -> {
                // The state event goes first, so the type is recorded before tracking. The banner
                // branch follows the same pattern.
                stateUpdater.pushStateUpdate(UpdateEvent.ProfileImageClicked)
                editProfileTracker.trackEditEvent(EditProfileTracker.SaveTarget.Image)
            }
            is EditProfileViewDelegate.Event.OnBannerClicked -> {
                stateUpdater.pushStateUpdate(UpdateEvent.BannerClicked)
                editProfileTracker.trackEditEvent(EditProfileTracker.SaveTarget.Banner)
            }
            is EditProfileViewDelegate.Event.TakePhotoClicked -> {
                // The sheet is hidden through the state first, and then the uploader starts the
                // camera flow. Gallery picking below does the same.
                stateUpdater.pushStateUpdate(UpdateEvent.TakePhotoClicked)
                profileImageUploader.takeProfileImagePhoto()
            }
            is EditProfileViewDelegate.Event.ChooseFromGalleryClicked -> {
                stateUpdater.pushStateUpdate(UpdateEvent.ChooseFromGalleryClicked)
                profileImageUploader.pickProfileImageFromGallery()
            }
            is EditProfileViewDelegate.Event.EditBioRequested -> {
                editProfileTracker.trackEditEvent(EditProfileTracker.SaveTarget.Description)
                navigateToEditBio()
            }
            is EditProfileViewDelegate.Event.ChangeUsernameRequested -> {
                editProfileTracker.trackEditEvent(EditProfileTracker.SaveTarget.Username)
                navigateToUsernameInstruction()
            }
            is EditProfileViewDelegate.Event.UpdateDisplayNameRequested -> {
                editProfileTracker.trackEditEvent(EditProfileTracker.SaveTarget.DisplayName)
                navigateToEditDisplayName()
            }
            is EditProfileViewDelegate.Event.EditSocialLinksRequested -> {
                // Unlike the other navigation events, this one records no tracking event.
                navigateToEditSocialLinks()
            }
        }
    }

    private fun onUploadEventReceived(event: ProfileImageUploader.UploadEvent) {
        when (event) {
            is ProfileImageUploader.UploadEvent.ImageCropped -> {
                // A cropped image counts as a save attempt and moves straight into the upload.
                editProfileTracker.trackSaveAttempted(event.imageType.toSaveTarget())
                uploadPhotoToProfile(event.file, event.imageType)
            }
            is ProfileImageUploader.UploadEvent.PubSubUpdateReceived -> {
                // A pub-sub update makes the timed fallback unnecessary, so the timer is cancelled
                // and the profile is refetched at once.
                uploadTimeOutDisposable?.dispose()
                fetchAndUpdateUserProfile()
            }
            is ProfileImageUploader.UploadEvent.ImageUploadSucceeded -> {
                editProfileTracker.trackSaveResult(
                    event.imageType.toSaveTarget(),
                    EditProfileTracker.SaveResult.Success
                )
                toastUtil.showToast(tv.twitch.android.core.strings.R.string.edit_profile_image_saved)
                // Any earlier timer is disposed before a new one starts. Two successes within five
                // seconds therefore lead to a single refetch, five seconds after the second.
                uploadTimeOutDisposable?.dispose()
                uploadTimeOutDisposable =
                    Flowable.timer(5, TimeUnit.SECONDS).safeSubscribe { fetchAndUpdateUserProfile() }
            }
            is ProfileImageUploader.UploadEvent.ImageUploadFailed -> {
                editProfileTracker.trackSaveResult(
                    event.imageType.toSaveTarget(),
                    EditProfileTracker.SaveResult.Failure("upload_failed")
                )
                // Both failure kinds clear isUploading and show a snackbar. They differ only in
                // the tracked reason and the message shown.
                stateUpdater.pushStateUpdate(
                    UpdateEvent.UploadInterrupted
                )
                errorEventDispatcher.pushEvent(ErrorEvent.ImageUploadError)
            }
            is ProfileImageUploader.UploadEvent.NetworkErrorOccurred -> {
                editProfileTracker.trackSaveResult(
                    event.imageType.toSaveTarget(),
                    EditProfileTracker.SaveResult.Failure(event.errorStr)
                )
                stateUpdater.pushStateUpdate(
                    UpdateEvent.UploadInterrupted
                )
                errorEventDispatcher.pushEvent(ErrorEvent.NetworkError)
            }
        }
    }

    private fun navigateToUsernameInstruction() {
        // Each editor is opened by tag with null arguments, which lets the router reuse or
        // recreate an existing fragment with that tag.
        fragmentRouter.addOrRecreateFragment(
            activity,
            EditProfileUsernameInstructionFragment(),
            "EditProfileUsernameInstruction",
            null
        )
    }

    private fun navigateToEditDisplayName() {
        fragmentRouter.addOrRecreateFragment(
            activity,
            EditProfileEditDisplayNameFragment(),
            "EditProfileEditDisplayName",
            null
        )
    }

    private fun navigateToEditBio() {
        fragmentRouter.addOrRecreateFragment(
            activity,
            EditProfileEditBioFragment(),
            "EditProfileEditBio",
            null
        )
    }

    private fun navigateToEditSocialLinks() {
        fragmentRouter.addOrRecreateFragment(
            activity,
            EditSocialLinksFragment(),
            "EditSocialLinks",
            null
        )
    }

    private fun uploadPhotoToProfile(
        file: File?,
        type: ImageType?
    ) {
        // A missing file or type is treated as an upload error, and nothing is sent to the
        // uploader.
        if (file != null && type != null) {
            profileImageUploader.uploadPhotoImage(file, type)
        } else {
            errorEventDispatcher.pushEvent(ErrorEvent.ImageUploadError)
        }
        // The selected type is cleared on both paths, so a later activity result without a new
        // click is reported as missing a type.
        stateUpdater.pushStateUpdate(
            UpdateEvent.SelectedImageTypeReset
        )
    }
}
