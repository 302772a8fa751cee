/*
 * Drives the username change screen. The view delegate reports each edit, and the presenter keeps
 * the latest text and turns the menu's save item on or off. A save tap sends that text to the
 * edit-profile API's changeUsername. During the request the menu is marked as saving and a Saving
 * state is pushed. Success refreshes the logged-in user and leaves the screen, while failure
 * returns to Loaded with the text that was sent. Its view delegate has no progress overlay, so
 * Saving only hides the error line.
 */
package tv.twitch.android.settings.editprofile

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.edit.profile.data.ChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi
import tv.twitch.android.util.ToastUtil

/**
 * Changes the username. Save is enabled while the text differs from the account's username; a
 * refused name shows an error under the field (the server's code goes to tracking alone).
 */
class EditProfileEditUsernamePresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    private val editProfileTracker: EditProfileTracker,
    private val menuHelper: EditProfileMenuHelper,
    private val editProfileApi: EditProfileApi,
    private val settingsRouter: SettingsRouter,
    private val toastUtil: ToastUtil
) : RxPresenter<EditProfileEditUsernamePresenter.State, EditProfileEditUsernameViewDelegate>() {

    /**
     * Read once at construction, and empty when the account has none. The save button is always
     * compared with this value, not with a fresh read.
     */
    private val cachedUsername: String = accountManager.getUsername() ?: ""
    private var username: String = cachedUsername

    init {
        renderViewOnStateChange()
        // Installed before any state is pushed. Each tap is tracked as a save-button interaction
        // and then starts the save.
        menuHelper.saveClickedListener = EditProfileMenuHelper.SaveClickedListener {
            editProfileTracker.trackUiInteraction("save_button")
            save()
        }
        pushState(State.Loaded(cachedUsername, null))
    }

    override fun attach(viewDelegate: EditProfileEditUsernameViewDelegate) {
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is EditProfileEditUsernameViewDelegate.Event.UsernameChanged -> {
                    username = event.text
                    // Example: with "streamer" cached, "Streamer2" enables save, while "streamer"
                    // or only spaces disables it. Edits push no state, so a shown error lasts
                    // until the next save result.
                    menuHelper.isSaveEnabled = event.text.isNotBlank() && event.text != cachedUsername
                }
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

    private fun save() {
        // Captured so a later edit cannot change what the Loaded state restores after the
        // response.
        val newUsername = username
        menuHelper.setIsSaving(true)
        pushState(State.Saving(newUsername))
        editProfileTracker.trackSaveAttempted(EditProfileTracker.SaveTarget.Username)
        // onError handles thrown errors such as a network failure. It tracks the exception
        // message, clears the error line and shows a network toast, unlike a refused name.
        asyncSubscribe(
            editProfileApi.changeUsername(accountManager.getUserId().toString(), newUsername),
            onSuccess = { response ->
                menuHelper.setIsSaving(false)
                when (response) {
                    is ChangeUsernameResponse.Success -> {
                        // On success no state follows Saving. The user model is refreshed, a toast
                        // confirms and the screen exits.
                        editProfileTracker.trackSaveResult(
                            EditProfileTracker.SaveTarget.Username,
                            EditProfileTracker.SaveResult.Success
                        )
                        loggedInUserInfoUpdater.updateWithUserModel(response.userModel)
                        toastUtil.showToast(R.string.saved)
                        settingsRouter.exitCurrentScreen(fragmentActivity)
                    }
                    is ChangeUsernameResponse.Failure -> {
                        editProfileTracker.trackSaveResult(
                            EditProfileTracker.SaveTarget.Username,
                            EditProfileTracker.SaveResult.Failure(response.changeUsernameErrorCode.errorString)
                        )
                        // The specific error code reaches only the tracker, and the user sees the
                        // generic message.
                        pushState(State.Loaded(newUsername, fragmentActivity.getString(R.string.something_went_wrong)))
                    }
                }
            },
            onError = {
                editProfileTracker.trackSaveResult(
                    EditProfileTracker.SaveTarget.Username,
                    EditProfileTracker.SaveResult.Failure(it.message)
                )
                menuHelper.setIsSaving(false)
                pushState(State.Loaded(newUsername, null))
                toastUtil.showToast(R.string.network_error)
            }
        )
    }

    /**
     * Both states carry the text, so the field is not cleared while saving or after a failure.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val username: String

        /**
         * [error] is shown when the last save was refused, null when there is none.
         */
        data class Loaded(override val username: String, val error: String?) : State()
        data class Saving(override val username: String) : State()
    }
}
