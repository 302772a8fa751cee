/*
 * Drives the screen for editing the logged-in account's bio. Typing in the view delegate becomes
 * an UpdatedBio event, and a tap on save in the menu helper becomes UpdateProfile; both go through
 * one state updater, whose states each carry the current text and are rendered when they change. A
 * save sends the text to the edit profile API: success refreshes the stored user model, shows a
 * toast and leaves the screen, while a failure or error clears the saving flag and shows a
 * message. The menu helper's save-enabled value also decides whether a back press opens the
 * discard dialog.
 */
package tv.twitch.android.settings.editprofile

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.settings.DiscardDialogRouter
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi
import tv.twitch.android.util.ToastUtil

class EditProfileEditBioPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    private val editProfileTracker: EditProfileTracker,
    private val menuHelper: EditProfileMenuHelper,
    private val editProfileApi: EditProfileApi,
    private val settingsRouter: SettingsRouter,
    private val toastUtil: ToastUtil,
    private val dialogRouter: DiscardDialogRouter,
    private val backPressManager: BackPressManager
) : RxPresenter<EditProfileEditBioPresenter.EditProfileEditBioState, EditBioViewDelegate>() {

    /**
     * Read once at construction and compared against every edit. It stays null when the account
     * has no bio, so any typed text, even "", counts as a change in that case.
     */
    private val cachedAccountBio: String? = accountManager.getBio()

    /**
     * The body reads stateUpdater only when save is tapped. The listener is handed to the menu
     * helper in init, after stateUpdater exists.
     */
    private val saveClickedListener = object : EditProfileMenuHelper.SaveClickedListener {
        override fun saveClicked() {
            editProfileTracker.trackUiInteraction("save_button")
            stateUpdater.pushStateUpdate(UpdateEvent.UpdateProfile)
        }
    }

    private val stateUpdater =
        object : StateUpdater<EditProfileEditBioState, UpdateEvent>(
            EditProfileEditBioState.CachedBio(accountManager.getBio() ?: "")) {
            override fun processStateUpdate(
                currentState: EditProfileEditBioState,
                updateEvent: UpdateEvent
            ): EditProfileEditBioState {
                return when (updateEvent) {
                    is UpdateEvent.UpdateProfile -> {
                        // The request starts as a side effect of this reducer step. Its callbacks
                        // run later and do not push further state; they only touch the menu
                        // helper, toasts and navigation.
                        menuHelper.setIsSaving(true)
                        editProfileTracker.trackSaveAttempted(EditProfileTracker.SaveTarget.Description)
                        updateBio(currentState.bio)
                        // The text that was sent is kept, so the view still shows it while saving.
                        EditProfileEditBioState.SavingBio(currentState.bio)
                    }
                    is UpdateEvent.UpdatedBio -> {
                        // For example, with a stored bio of "hi", typing "hi!" enables save, and
                        // typing back to "hi" disables it again, which also turns off the
                        // back-press guard.
                        menuHelper.isSaveEnabled = updateEvent.text != cachedAccountBio
                        EditProfileEditBioState.UpdatedBio(updateEvent.text)
                    }
                }
            }
        }

    init {
        menuHelper.saveClickedListener = saveClickedListener
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        handleBackPressForSaveState()
    }

    override fun attach(viewDelegate: EditBioViewDelegate) {
        // The subscription is made before super.attach. Only BioTextChanged events are handled;
        // the code ignores every other event.
        directSubscribe(viewDelegate.eventObserver()) {
            if (it is EditBioViewDelegate.Event.BioTextChanged) {
                stateUpdater.pushStateUpdate(UpdateEvent.UpdatedBio(it.text))
            }
        }
        super.attach(viewDelegate)
    }

    fun createOptionsMenu(menu: Menu) {
        menuHelper.createOptionsMenu(menu)
    }

    fun prepareOptionsMenu(menu: Menu) {
        menuHelper.prepareOptionsMenu(menu)
    }

    /**
     * The success toast is shown and the saving flag cleared before the screen is exited.
     */
    private fun showSaveSuccessAndNavBack() {
        showEditProfileSuccess()
        menuHelper.setIsSaving(false)
        settingsRouter.exitCurrentScreen(fragmentActivity)
    }

    /**
     * Called with no argument, it shows the generic network error string.
     */
    private fun showError(stringResId: Int? = null) {
        toastUtil.showToast(stringResId ?: R.string.network_error)
    }

    private fun showError(message: String) {
        toastUtil.showToast(message)
    }

    private fun showEditProfileSuccess() {
        toastUtil.showToast(R.string.saved)
    }

    internal fun showDiscardDialog() {
        dialogRouter.showDiscardDialog(fragmentActivity,
            object : DiscardChangesAlertDialog.DiscardListener {
                override fun onDiscarded() {
                    editProfileTracker.trackDiscardEvent(EditProfileTracker.SaveTarget.Description)
                    settingsRouter.exitCurrentScreen(fragmentActivity)
                }
            }
        )
    }

    private fun updateBio(newBio: String) {
        // The user id is turned into a string through the template. A Failure response is a
        // successful call with an error code, and it shows the response's localized message.
        // onError covers the call itself failing, and shows only the generic error.
        asyncSubscribe(editProfileApi.updateDescription("${accountManager.getUserId()}", newBio), onSuccess = { response ->
            when (response) {
                is UpdateUserDescriptionResponse.Success -> {
                    editProfileTracker.trackSaveResult(
                        EditProfileTracker.SaveTarget.Description,
                        EditProfileTracker.SaveResult.Success
                    )
                    loggedInUserInfoUpdater.updateWithUserModel(response.userModel)
                    showSaveSuccessAndNavBack()
                }
                is UpdateUserDescriptionResponse.Failure -> {
                    editProfileTracker.trackSaveResult(
                        EditProfileTracker.SaveTarget.Description,
                        EditProfileTracker.SaveResult.Failure(response.errorCode.errorString)
                    )
                    menuHelper.setIsSaving(false)
                    showError(response.errorString(fragmentActivity))
                }
            }
        }, onError = {
            editProfileTracker.trackSaveResult(
                EditProfileTracker.SaveTarget.Description,
                EditProfileTracker.SaveResult.Failure(it.message)
            )
            menuHelper.setIsSaving(false)
            showError()
        })
    }

    /**
     * Called from init, so the subscription exists before any view is attached. The back-press
     * handler is keyed on this presenter, and each value the helper emits switches it on or off.
     */
    private fun handleBackPressForSaveState() {
        // While there are unsaved changes, back presses ask before discarding them
        directSubscribe(menuHelper.isSaveEnabledObserver()) { isSaveEnabled ->
            if (isSaveEnabled) {
                backPressManager.enableBackPressFor(this) {
                    showDiscardDialog()
                }
            } else {
                backPressManager.disableBackPressFor(this)
            }
        }
    }

    /**
     * All three subclasses hold the same single field. They differ only in what produced them:
     * CachedBio is the initial state, UpdatedBio follows typing, and SavingBio follows a save tap.
     */
    sealed class EditProfileEditBioState : PresenterState, ViewDelegateState {
        abstract val bio: String

        data class CachedBio(override val bio: String) : EditProfileEditBioState()
        data class UpdatedBio(override val bio: String) : EditProfileEditBioState()
        data class SavingBio(override val bio: String) : EditProfileEditBioState()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object UpdateProfile : UpdateEvent()
        data class UpdatedBio(val text: String) : UpdateEvent()
    }
}
