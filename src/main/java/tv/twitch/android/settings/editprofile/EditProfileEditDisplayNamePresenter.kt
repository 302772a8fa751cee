/*
 * Drives the display-name edit screen. The view delegate reports each edit, and the presenter
 * keeps the latest text and turns the menu's save item on or off. A save tap from the menu helper
 * sends that text to the edit-profile API. While the request runs, the menu is marked as saving
 * and a Saving state shows progress. The result either refreshes the logged-in user and leaves the
 * screen, or returns to a Loaded state that holds the text that was sent.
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
import tv.twitch.android.shared.edit.profile.data.UpdateUserDisplayNameResponse
import tv.twitch.android.shared.edit.profile.pub.EditProfileApi
import tv.twitch.android.util.ToastUtil

/**
 * Edits the display name: only its capitalization may differ from the username. Save is enabled
 * while the text differs from the account's display name; a refused name shows an error under
 * the field (the server's code goes to tracking alone).
 */
class EditProfileEditDisplayNamePresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    private val editProfileTracker: EditProfileTracker,
    private val menuHelper: EditProfileMenuHelper,
    private val editProfileApi: EditProfileApi,
    private val settingsRouter: SettingsRouter,
    private val toastUtil: ToastUtil
) : RxPresenter<EditProfileEditDisplayNamePresenter.State, EditProfileEditDisplayNameViewDelegate>() {

    /**
     * Read once at construction, and an empty string when the account has none. The save button is
     * always compared with this value, not with a fresh read.
     */
    private val cachedDisplayName: String = accountManager.getDisplayName() ?: ""
    /**
     * Latest text reported by the view; save() sends this value.
     */
    private var displayName: String = cachedDisplayName

    init {
        renderViewOnStateChange()
        // The menu helper calls this when the save item is tapped, and each tap is tracked before
        // the request starts.
        menuHelper.saveClickedListener = EditProfileMenuHelper.SaveClickedListener {
            editProfileTracker.trackUiInteraction("save_button")
            save()
        }
        pushState(State.Loaded(cachedDisplayName, null))
    }

    override fun attach(viewDelegate: EditProfileEditDisplayNameViewDelegate) {
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is EditProfileEditDisplayNameViewDelegate.Event.DisplayNameChanged -> {
                    displayName = event.text
                    // Example: with "abc" cached, typing "ABC" enables save, while "abc" or only
                    // spaces disables it. Edits push no state, so an error from a refused save
                    // stays shown until the next save result.
                    menuHelper.isSaveEnabled = event.text.isNotBlank() && event.text != cachedDisplayName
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
        // Captured so the state pushed after the response holds the text that was sent, even if
        // the field changes meanwhile.
        val newDisplayName = displayName
        menuHelper.setIsSaving(true)
        pushState(State.Saving(newDisplayName))
        editProfileTracker.trackSaveAttempted(EditProfileTracker.SaveTarget.DisplayName)
        // onError handles thrown errors such as a network failure, unlike a refused name. It
        // tracks the exception message, clears the error under the field and shows a network
        // toast.
        asyncSubscribe(
            editProfileApi.updateDisplayName(accountManager.getUserId().toString(), newDisplayName),
            onSuccess = { response ->
                menuHelper.setIsSaving(false)
                when (response) {
                    is UpdateUserDisplayNameResponse.Success -> {
                        // On success no state follows Saving. The user model is refreshed, a toast
                        // confirms and the screen exits.
                        editProfileTracker.trackSaveResult(
                            EditProfileTracker.SaveTarget.DisplayName,
                            EditProfileTracker.SaveResult.Success
                        )
                        loggedInUserInfoUpdater.updateWithUserModel(response.userModel)
                        toastUtil.showToast(R.string.saved)
                        settingsRouter.exitCurrentScreen(fragmentActivity)
                    }
                    is UpdateUserDisplayNameResponse.Failure -> {
                        editProfileTracker.trackSaveResult(
                            EditProfileTracker.SaveTarget.DisplayName,
                            EditProfileTracker.SaveResult.Failure(response.errorCode.errorString)
                        )
                        // A refused name returns to Loaded with the sent text and a generic
                        // message, and the server's error string reaches only the tracker.
                        pushState(State.Loaded(newDisplayName, fragmentActivity.getString(R.string.something_went_wrong)))
                    }
                }
            },
            onError = {
                editProfileTracker.trackSaveResult(
                    EditProfileTracker.SaveTarget.DisplayName,
                    EditProfileTracker.SaveResult.Failure(it.message)
                )
                menuHelper.setIsSaving(false)
                pushState(State.Loaded(newDisplayName, null))
                toastUtil.showToast(R.string.network_error)
            }
        )
    }

    /**
     * Both states carry the text, so the field keeps what was sent while saving and after a
     * failure.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val displayName: String

        /**
         * [error] is shown when the last save was refused, null when there is none.
         */
        data class Loaded(override val displayName: String, val error: String?) : State()
        /**
         * Rendered with the progress overlay shown and no error.
         */
        data class Saving(override val displayName: String) : State()
    }
}
