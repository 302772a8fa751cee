/*
 * Runs a settings screen that either adds a new social link or edits or deletes an existing one,
 * depending on the injected EditLinkRequest. Title edits, URL edits and delete presses from the
 * view, plus save clicks from the options menu, are pushed as events into a StateMachine. The
 * processor returns a new State and an optional Action, and each action is paired with the
 * attached view delegate and run in handleAction. Actions turn the save button on or off, or call
 * SocialLinksApi to create, update or delete a link. Results come back as a toast and screen exit,
 * or as further events such as UrlValidated and ErrorOccurred, while the menu's save-enabled
 * stream decides whether back press opens a discard dialog.
 */
package tv.twitch.android.settings.editprofile

import android.view.Menu
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.profile.SocialMediaLink
import tv.twitch.android.network.InjectableUrlUtils
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.settings.DiscardDialogRouter
import tv.twitch.android.shared.socialmedia.pub.SocialLinkResponse
import tv.twitch.android.shared.socialmedia.pub.SocialLinksApi
import tv.twitch.android.shared.socialmedia.pub.getStringRes
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.toMaybe

/**
 * The kind of editLinkRequest is fixed for the presenter's lifetime and picks between add mode and
 * edit mode in the initial state, in the save action, in delete handling, in change detection and
 * in tracking.
 */
class EditSocialLinkDetailsPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val editLinkRequest: EditLinkRequest,
    private val editProfileTracker: EditProfileTracker,
    private val dialogRouter: DiscardDialogRouter,
    private val fragmentActivity: FragmentActivity,
    private val menuHelper: EditProfileMenuHelper,
    private val settingsRouter: SettingsRouter,
    private val snackbarHelperWrapper: SnackbarHelperWrapper,
    private val socialLinksApi: SocialLinksApi,
    private val toastUtil: ToastUtil,
    private val urlUtils: InjectableUrlUtils,
    private val backPressManager: BackPressManager
) : RxPresenter<EditSocialLinkDetailsPresenter.State, EditSocialLinkDetailsViewDelegate>() {

    /**
     * title and url mirror the current input fields, while urlInputState changes only through
     * UrlValidated events and editorViewState only in processStateUpdate.
     */
    data class State(
        val title: String,
        val url: String,
        val editLinkRequest: EditLinkRequest,
        val editorViewState: EditorViewState,
        val urlInputState: UrlInputState
    ) : PresenterState, ViewDelegateState

    /**
     * View events come from the view delegate through attach, and the other events are pushed by
     * the presenter itself: UrlValidated by validateUrl, SaveButtonPressed by the menu listener,
     * and ErrorOccurred by the failure handlers.
     */
    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            data class TitleChanged(val title: String) : View()
            data class UrlChanged(val url: String) : View()
            object DeleteButtonPressed : View()
        }

        data class UrlValidated(val isValid: Boolean) : Event()

        object SaveButtonPressed : Event()

        data class ErrorOccurred(@StringRes val messageResId: Int) : Event()
    }

    /**
     * Actions carry the side effects that processStateUpdate leaves to handleAction, with title
     * and url copied from the state produced by the same event.
     */
    sealed class Action : PresenterAction {
        data class ProcessTitleChange(val title: String, val url: String) : Action()
        data class ProcessUrlChange(val title: String, val url: String) : Action()
        object DeleteRequested : Action()
        data class ShowSnackbarError(@StringRes val messageResId: Int) : Action()
        data class SaveNewLink(val title: String, val url: String) : Action()
        data class SaveUpdatedLink(val linkId: String, val title: String, val url: String) : Action()
    }

    /**
     * Initial until the first edit, Changed after any title or URL edit, and Saving once save or
     * delete is pressed.
     */
    enum class EditorViewState {
        Initial,
        Changed,
        Saving
    }

    /**
     * Stays Initial until the first URL edit, because a title edit never pushes UrlValidated.
     */
    enum class UrlInputState {
        Initial,
        Invalid,
        Valid
    }

    private val saveClickedListener: EditProfileMenuHelper.SaveClickedListener
    /**
     * getInitialState can run during property initialisation because it reads only
     * editLinkRequest, a constructor property that is already set.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = getInitialState(),
        processor = ::processStateUpdate
    )

    /**
     * Action handling is subscribed before the save listener is installed on the menu helper, so a
     * SaveButtonPressed event is already observed when it produces a save action.
     */
    init {
        saveClickedListener = object :
            EditProfileMenuHelper.SaveClickedListener {
            override fun saveClicked() {
                stateMachine.pushEvent(Event.SaveButtonPressed)
            }
        }

        registerStateMachine(this, stateMachine)
        observeStateMachineActions()
        menuHelper.saveClickedListener = saveClickedListener
        renderViewOnStateChange(this)
        handleBackPressForSaveState()
    }

    override fun attach(viewDelegate: EditSocialLinkDetailsViewDelegate) {
        super.attach(viewDelegate)
        // Maps the view delegate's own event types one to one onto the presenter's View events;
        // nothing else reaches the state machine from the view.
        viewDelegate.eventObserver().directSubscribe {
            when (it) {
                is EditSocialLinkDetailsViewDelegate.Event.TitleChanged -> stateMachine.pushEvent(Event.View.TitleChanged(it.title))
                is EditSocialLinkDetailsViewDelegate.Event.UrlChanged -> stateMachine.pushEvent(Event.View.UrlChanged(it.url))
                is EditSocialLinkDetailsViewDelegate.Event.DeleteButtonPressed -> stateMachine.pushEvent(Event.View.DeleteButtonPressed)
            }
        }
    }

    private fun observeStateMachineActions() {
        // Each action waits for the first present view delegate, because the snackbar action needs
        // its contentView. Because this is a switchMap, a newer action drops an older one that is
        // still waiting for a view.
        stateMachine.observeActions()
            .switchMap { action ->
                viewObserver().flatMapMaybe { it.toMaybe() }.take(1).map { action to it }
            }
            .directSubscribe { (action, viewDelegate) ->
                handleAction(action, viewDelegate)
            }
    }

    fun createOptionsMenu(menu: Menu) {
        menuHelper.createOptionsMenu(menu)
    }

    fun prepareOptionsMenu(menu: Menu) {
        menuHelper.prepareOptionsMenu(menu)
    }

    private fun getInitialState(): State {
        return when (editLinkRequest) {
            is EditLinkRequest.AddNewLinkRequest -> {
                State(
                    title = "",
                    url = "",
                    editLinkRequest = editLinkRequest,
                    editorViewState = EditorViewState.Initial,
                    urlInputState = UrlInputState.Initial
                )
            }
            is EditLinkRequest.EditExistingLinkRequest -> {
                State(
                    title = editLinkRequest.socialLink.text,
                    url = editLinkRequest.socialLink.url,
                    editLinkRequest = editLinkRequest,
                    editorViewState = EditorViewState.Initial,
                    urlInputState = UrlInputState.Initial
                )
            }
        }
    }

    /**
     * Every event returns a state. Title and URL edits always return an action too, UrlValidated
     * never does, and delete and save set the menu to saving before the new state is returned.
     */
    internal fun processStateUpdate(currentState: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.View.TitleChanged -> {
                val updatedState = currentState.copy(
                    title = event.title,
                    editorViewState = EditorViewState.Changed
                )
                updatedState.plus(Action.ProcessTitleChange(
                    title = updatedState.title,
                    url = updatedState.url
                ))
            }
            is Event.View.UrlChanged -> {
                val updatedState = currentState.copy(
                    url = event.url,
                    editorViewState = EditorViewState.Changed
                )
                updatedState.plus(Action.ProcessUrlChange(
                    title = updatedState.title,
                    url = updatedState.url
                ))
            }
            is Event.View.DeleteButtonPressed -> {
                menuHelper.setIsSaving(true)
                currentState.copy(editorViewState = EditorViewState.Saving)
                    .plus(Action.DeleteRequested)
            }
            is Event.UrlValidated -> {
                currentState.copy(
                    urlInputState = if (event.isValid) {
                        UrlInputState.Valid
                    } else {
                        UrlInputState.Invalid
                    }
                ).noAction()
            }
            is Event.SaveButtonPressed -> {
                menuHelper.setIsSaving(true)
                // Branches on the presenter's editLinkRequest, the same object carried unchanged
                // in every State copy.
                when (editLinkRequest) {
                    is EditLinkRequest.AddNewLinkRequest -> {
                        currentState.copy(
                            editorViewState = EditorViewState.Saving
                        ).plus(Action.SaveNewLink(
                            title = currentState.title,
                            url = currentState.url
                        ))
                    }
                    is EditLinkRequest.EditExistingLinkRequest -> {
                        currentState.copy(
                            editorViewState = EditorViewState.Saving
                        ).plus(Action.SaveUpdatedLink(
                            linkId = editLinkRequest.socialLink.id,
                            title = currentState.title,
                            url = currentState.url
                        ))
                    }
                }
            }
            is Event.ErrorOccurred -> {
                // The state is returned unchanged, including editorViewState, and only a snackbar
                // is requested.
                currentState.plus(Action.ShowSnackbarError(event.messageResId))
            }
        }
    }

    private fun handleAction(action: EditSocialLinkDetailsPresenter.Action, viewDelegate: EditSocialLinkDetailsViewDelegate) {
        when (action) {
            is Action.ProcessTitleChange -> {
                // A title edit checks the URL but does not update urlInputState. Only URL edits
                // do that.
                val isSaveEnabled = didDataChange(action.title, action.url) && !hasEmptyField(action.title, action.url)
                        && urlUtils.isUrlValid(action.url)
                menuHelper.isSaveEnabled = isSaveEnabled
            }
            is Action.ProcessUrlChange -> {
                // The order of the checks matters because && stops early. validateUrl also pushes
                // UrlValidated, so it runs first and urlInputState is updated on every URL edit.
                val isSaveEnabled = validateUrl(action.url)
                        && didDataChange(action.title, action.url)
                        && !hasEmptyField(action.title, action.url)
                menuHelper.isSaveEnabled = isSaveEnabled
            }
            is Action.SaveNewLink -> {
                addLink(action.title, action.url)
            }
            is Action.SaveUpdatedLink -> {
                updateLink(action.linkId, action.title, action.url)
            }
            is Action.DeleteRequested -> {
                // Only an existing link has an id to delete, so in add mode no API call is made.
                when (editLinkRequest) {
                    is EditLinkRequest.EditExistingLinkRequest -> deleteLink(editLinkRequest.socialLink.id)
                    is EditLinkRequest.AddNewLinkRequest -> {
                        //noop for performing no deletions for new link
                    }
                }
            }
            is Action.ShowSnackbarError -> {
                // Uses the view delegate's contentView, which is why each action is paired with a
                // view before it is handled.
                snackbarHelperWrapper.createErrorSnackbar(viewDelegate.contentView, messageResId = action.messageResId)
            }
        }
    }

    /**
     * Pushes an event into the state machine while an action is being handled, so the URL check is
     * both recorded in the state and returned to the save-enabled calculation.
     */
    private fun validateUrl(url: String): Boolean {
        val urlIsValid = urlUtils.isUrlValid(url)
        stateMachine.pushEvent(Event.UrlValidated(urlIsValid))
        return urlIsValid
    }

    /**
     * The URL is passed on to the success handler because a new link has no known id, so tracking
     * finds the created entry by matching URL.
     */
    private fun addLink(title: String, url: String) {
        socialLinksApi.createSocialLink(
            accountManager.getUserId().toString(),
            title,
            url
        ).asyncSubscribe(
            { response ->
                onSocialLinkMutationSuccess(response, url)
            },
            ::onSocialLinkMutationFailure
        )
    }

    /**
     * order is passed as null, so only the title and URL of the link with the given id are sent.
     */
    private fun updateLink(linkId: String, title: String, url: String) {
        socialLinksApi.updateSocialLink(
            userId = accountManager.getUserId().toString(),
            linkId = linkId,
            title = title,
            url = url,
            order = null
        ).asyncSubscribe(
            ::onSocialLinkMutationSuccess,
            ::onSocialLinkMutationFailure
        )
    }

    private fun deleteLink(id: String) {
        socialLinksApi.deleteSocialLink(
            accountManager.getUserId().toString(),
            id
        ).asyncSubscribe(
            ::onSocialLinkMutationSuccess,
            ::onSocialLinkMutationFailure
        )
    }

    /**
     * Handles responses the API returns as values. Success tracks and exits the screen, while
     * Failure tracks the error code's string, clears the saving flag and shows the string resource
     * mapped from the code. Update and delete rely on the default null url.
     */
    private fun onSocialLinkMutationSuccess(response: SocialLinkResponse, url: String? = null) {
        when (response) {
            is SocialLinkResponse.Success -> {
                editProfileTracker.trackSaveResult(
                    saveTarget = EditProfileTracker.SaveTarget.SocialLinks,
                    saveResult = EditProfileTracker.SaveResult.Success,
                    actionDetails = getMediaNameForTracking(response.socialMediaLinks, url)
                )
                showSaveSuccessAndNavBack()
            }
            is SocialLinkResponse.Failure -> {
                editProfileTracker.trackSaveResult(
                    saveTarget = EditProfileTracker.SaveTarget.SocialLinks,
                    saveResult = EditProfileTracker.SaveResult.Failure(response.errorCode.errorString),
                    actionDetails = getMediaNameForTracking(null, null)
                )
                menuHelper.setIsSaving(false)
                stateMachine.pushEvent(
                    Event.ErrorOccurred(response.errorCode.getStringRes())
                )
            }
        }
    }

    @VisibleForTesting
    internal fun onSocialLinkMutationFailure(error: Throwable) {
        editProfileTracker.trackSaveResult(
            saveTarget = EditProfileTracker.SaveTarget.SocialLinks,
            saveResult = EditProfileTracker.SaveResult.Failure(error.message),
            actionDetails = getMediaNameForTracking(null, null)
        )
        menuHelper.setIsSaving(false)
        stateMachine.pushEvent(Event.ErrorOccurred(R.string.network_error))
    }

    /**
     * Uses isEmpty rather than isBlank, so a field holding only spaces counts as filled.
     */
    private fun hasEmptyField(title: String, url: String) : Boolean = title.isEmpty() || url.isEmpty()

    private fun didDataChange(title: String, url: String): Boolean {
        return when (editLinkRequest) {
            is EditLinkRequest.AddNewLinkRequest -> {
                //Show Save enabled whenever the user enters data into either field
                title.isNotEmpty() || url.isNotEmpty()
            }
            is EditLinkRequest.EditExistingLinkRequest -> {
                //Allow saving only when data has changed
                editLinkRequest.socialLink.text != title || editLinkRequest.socialLink.url != url
            }
        }
    }

    /**
     * The saving flag is cleared before the screen is left. This is the only path here that exits
     * after a successful create, update or delete.
     */
    private fun showSaveSuccessAndNavBack() {
        toastUtil.showToast(R.string.saved)
        menuHelper.setIsSaving(false)

        settingsRouter.exitCurrentScreen(fragmentActivity)
    }

    @VisibleForTesting
    internal fun showDiscardDialog() {
        val listener = object : DiscardChangesAlertDialog.DiscardListener {
            override fun onDiscarded() {
                editProfileTracker.trackDiscardEvent(
                    saveTarget = EditProfileTracker.SaveTarget.SocialLinks,
                    actionDetails = getMediaNameForTracking(null, null)
                )
                settingsRouter.exitCurrentScreen(fragmentActivity)
            }
        }
        dialogRouter.showDiscardDialog(fragmentActivity, listener)
    }

    /**
     * This tries to get the data of the link being edited from the saved data first; and if not available,
     * resorts to the in-memory data that may be reflecting unsaved changes.
     */
    private fun getMediaNameForTracking(socialLinks: List<SocialMediaLink>?, url: String?): String? {
        return when (editLinkRequest) {
            is EditLinkRequest.EditExistingLinkRequest -> {
                // If the saved list is null or lacks the edited id, the type of the link as it was
                // opened is used.
                socialLinks?.firstOrNull { it.id == editLinkRequest.socialLink.id }?.type?.mediaName
                    ?: editLinkRequest.socialLink.type.mediaName
            }
            is EditLinkRequest.AddNewLinkRequest -> {
                // For AddNewLink, try to find the entry with a matching URL in the saved state;
                // if not available, return null, cuz there is no in-memory data to check against
                socialLinks?.firstOrNull { it.url == url }?.type?.mediaName
            }
        }
    }

    /**
     * While save is enabled, back press opens the discard dialog instead of leaving. Once save is
     * disabled, the override is removed and back press is no longer intercepted for this
     * presenter.
     */
    private fun handleBackPressForSaveState() {
        menuHelper.isSaveEnabledObserver()
            .directSubscribe { isSaveEnabled ->
                if (isSaveEnabled) {
                    backPressManager.enableBackPressFor(this) { showDiscardDialog() }
                } else {
                    backPressManager.disableBackPressFor(this)
                }
            }
    }
}
