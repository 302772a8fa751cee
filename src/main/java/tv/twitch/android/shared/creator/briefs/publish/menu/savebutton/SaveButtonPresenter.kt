/*
 * Turns the composed story into a video file once storage permission is granted, and shows the
 * save's progress, success and failure through the button state and snackbars. All subscriptions
 * are made in init, and only when video creation is enabled. After that the presenter listens to
 * the aggregate brief state, to flattening events and to publish events. A click launches
 * flattening in the composer scope. The flattener reports back through the same event dispatcher
 * this presenter observes, so saveJob is set when the save starts and cleared by the Complete or
 * Failed event handler. Publish requests and publish failures update the button's Idle flag but
 * never leave the Saved state.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu.savebutton

import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.activities.permissions.ApplicationPermission
import tv.twitch.android.core.activities.permissions.PermissionEvent
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbar
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbarType
import tv.twitch.android.feature.stories.composer.NamedConstants
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.video.flattening.StoryFlattener
import tv.twitch.android.util.Logger
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

class SaveButtonPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val storyFlattener: StoryFlattener,
    private val snackbarViewContainer: SnackbarViewContainer,
    private val aggregateStateRepository: CreatorBriefAggregateStateRepository,
    private val permissionRequestLauncher: PermissionRequestLauncher,
    @Named(NamedConstants.STORIES_PUBLISHING_COMPLETED_EVENT_DISPATCHER) private val publishRequestedDispatcher: SharedEventDispatcher<Unit>,
    @Named(NamedConstants.STORIES_PUBLISH_REQUEST_FAILED_EVENT_DISPATCHER) private val publishRequestFailedDispatcher: SharedEventDispatcher<Unit>,
    @Named("flattenedStoryFile") private val flattenedStoryFileDataUpdater: DataUpdater<Optional<Uri>>,
    @Named("storyFlatteningEventDispatcher") private val storyFlatteningEventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>,
    @Named(NamedConstants.STORIES_COMPOSER_SCOPE) private val composerScope: CoroutineScope,
    private val compositionTypeUpdater: DataUpdater<CreatorBriefCompositionType>,
) : RxPresenter<PresenterState, BaseViewDelegate>() {

    /**
     * A non-null saveJob marks a save in progress. Click handling, state changes and
     * ClipDownloaded all check it, and only the FlatteningComplete and FlatteningFailed handlers
     * set it back to null.
     */
    private var saveJob: Job? = null
    /**
     * The compose content and every handler below share this one view model, so state set here is
     * what the button renders.
     */
    private val saveButtonViewModel = SaveButtonViewModel(
        onSaveButtonClicked = ::handleSaveClick,
    )

    init {
        // When video creation is disabled, nothing is subscribed here and attachToComposeView sets
        // no content, so the button neither appears nor reacts to events.
        if (storiesEligibilityProvider.createVideoEnabled()) {
            observeStateChanges()
            observeFlatteningEvents()
            observePublishEvents()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a flattening still running when the presenter is destroyed. saveJob itself is
        // left as it is.
        saveJob?.let { job ->
            if (job.isActive) {
                job.cancel()
            }
        }
    }

    fun attachToComposeView(composeView: ComposeView) {
        if (storiesEligibilityProvider.createVideoEnabled()) {
            composeView.setContent {
                SaveButtonComposable(
                    viewModel = saveButtonViewModel,
                )
            }
        }
    }

    private fun observeStateChanges() {
        aggregateStateRepository
            .dataObserver()
            .distinctUntilChanged()
            .directSubscribe { state ->
                handleStateChange(state)
            }
    }

    private fun observeFlatteningEvents() {
        storyFlatteningEventDispatcher
            .dataObserver()
            .directSubscribe {
                handleFlatteningEvent(it)
            }
    }

    private fun observePublishEvents() {
        publishRequestedDispatcher
            .dataObserver()
            .directSubscribe {
                handlePublishingRequested()
            }
        publishRequestFailedDispatcher
            .dataObserver()
            .directSubscribe {
                handlePublishingFailed()
            }
    }

    /**
     * The result stream is subscribed first and the request action is merged in after it, so a
     * grant that arrives in response to this request can be observed. firstElement ends the Maybe
     * after the first matching grant. A denial emits nothing, so no save starts.
     */
    private fun requestSaveStoryPermission(): Maybe<PermissionEvent.PermissionResult.Granted> {
        return permissionRequestLauncher
            .permissionResultObserver()
            .ofType(PermissionEvent.PermissionResult.Granted::class.java)
            .filter {
                // Only a grant for exactly the storage permission set counts. Grants for any other
                // permissions are ignored.
                it.permissions == ApplicationPermission.STORIES_SAVE_EXTERNAL_STORAGE.permissions
            }
            .mergeWith(
                Completable.fromAction {
                    // Runs as a side effect when the merged stream is subscribed, which is after
                    // the result observer is already listening.
                    permissionRequestLauncher.maybeRequestPermissions(
                        ApplicationPermission.STORIES_SAVE_EXTERNAL_STORAGE.permissions
                    )
                }
            )
            .firstElement()
    }

    /**
     * Called by the view model on click. The subscription is disposed when the view detaches, so a
     * grant that arrives afterwards starts no save.
     */
    internal fun handleSaveClick() {
        requestSaveStoryPermission()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                // A grant seen by several pending requests starts only one save.
                if (saveJob != null) return@directSubscribe
                // Saving is set before the launch because FlatteningProgress events are only
                // applied while the state is Saving. Without this step, progress from 0 onward
                // would be dropped.
                saveButtonViewModel.setState(SaveButtonState.Saving(0f))
                saveJob = composerScope.launch {
                    try {
                        // The flattener receives a snapshot of the current aggregate state and
                        // reports through the dispatcher. Success is signalled by a
                        // FlatteningComplete event, not by a return value.
                        storyFlattener.flattenStory(
                            aggregateStateRepository.getState(),
                            storyFlatteningEventDispatcher,
                            true,
                        )
                    } catch (throwable: Throwable) {
                        // An exception is turned into a FlatteningFailed event on the main thread,
                        // so the same handler clears saveJob, logs the error and shows the
                        // snackbar. A null message falls back to the fixed text.
                        withContext(Dispatchers.Main) {
                            storyFlatteningEventDispatcher.pushUpdate(
                                StoryFlatteningEvent.FlatteningFailed(
                                    throwable.message ?: "Video failed to save"
                                )
                            )
                        }
                    }
                }
            }
    }
    private fun handleStateChange(
        state: CreatorBriefAggregateStateRepository.AggregateBriefState,
    ) {
        // we don't want to change our button state if we don't have a flattened story file,
        // and do not re-enable save state here if we're currently saving.
        if (state.flattenedStoryFile != null && state.updatesSinceLastSave && saveJob == null) {
            // For example, an edit made after a save, with a flattened file present and no save
            // running, moves the button to Idle(true).
            saveButtonViewModel.setState(SaveButtonState.Idle(true))
        }
    }

    private fun handleFlatteningEvent(event: StoryFlatteningEvent) {
        when (event) {
            is StoryFlatteningEvent.FlatteningStarted -> {
                // intentionally don't do anything here
            }
            is StoryFlatteningEvent.FlatteningProgress -> {
                // If a publish request has already moved the button to Idle(false) in the middle
                // of a save, later progress events do not bring back the Saving state.
                if (saveButtonViewModel.state.value is SaveButtonState.Saving) {
                    saveButtonViewModel.setState(SaveButtonState.Saving(event.progress))
                }
            }
            is StoryFlatteningEvent.FlatteningComplete -> {
                // Clearing the guard first lets the next click start a new save and lets later
                // state changes reach the button again.
                saveJob = null
                showSaveSuccess()
                flattenedStoryFileDataUpdater.pushUpdate(event.filePath.toOptional()) // here's where we push the update to the flattened story file
                // Saved is set last, after the file path has been pushed.
                saveButtonViewModel.setState(SaveButtonState.Saved)
            }
            is StoryFlatteningEvent.FlatteningFailed -> {
                // Logs the error, shows the alert snackbar, frees the guard and returns to
                // Idle(true) so the user can save again.
                Logger.e("Failed to save story: ${event.error}")
                showSaveFailed()
                saveJob = null
                saveButtonViewModel.setState(SaveButtonState.Idle(true))
            }
            is StoryFlatteningEvent.ClipDownloaded -> {
                // if we're saving, dispatch the updated composition type
                if (saveJob != null) {
                    // The clip's composition type is forwarded only while a save started here is
                    // running. Downloads outside a save do not change it.
                    compositionTypeUpdater.pushUpdate(event.clipType)
                }
            }
        }

    }

    private fun handlePublishingRequested() {
        // Both Saving and Idle become Idle(false). This does not cancel saveJob, so a running save
        // still ends in Saved or in Idle(true) through its completion event.
        saveButtonViewModel.setState(
            when (saveButtonViewModel.state.value) {
                is SaveButtonState.Saving -> SaveButtonState.Idle(false)
                is SaveButtonState.Idle -> SaveButtonState.Idle(false)
                SaveButtonState.Saved -> SaveButtonState.Saved // Once we're in saved state, we stay in saved state
            }
        )
    }

    private fun handlePublishingFailed() {
        // The Idle flag is restored from the repository. For example, updatesSinceLastSave = true
        // gives Idle(true), and false gives Idle(false).
        val state = aggregateStateRepository.getState()
        saveButtonViewModel.setState(
            when (saveButtonViewModel.state.value) {
                is SaveButtonState.Saving -> SaveButtonState.Idle(state.updatesSinceLastSave)
                is SaveButtonState.Idle -> SaveButtonState.Idle(state.updatesSinceLastSave)
                SaveButtonState.Saved -> SaveButtonState.Saved // Once we're in saved state, we stay in saved state
            }
        )
    }

    private fun showSaveSuccess() {
        // The success snackbar attaches to the shared snackbar container and stays up for the LONG
        // duration with a Close action.
        UtilitySnackbar(
            context = activity,
            parentView = snackbarViewContainer.viewContainer,
            type = UtilitySnackbarType.SUCCESS,
            title = activity.getString(R.string.creator_briefs_save_success_snackbar_text),
            cta = SnackbarCTA.Close(),
            duration = SnackbarDuration.LONG,
        ).show()
    }

    private fun showSaveFailed() {
        // Same layout as the success snackbar, but with the ALERT type and the save-failed text.
        UtilitySnackbar(
            context = activity,
            parentView = snackbarViewContainer.viewContainer,
            type = UtilitySnackbarType.ALERT,
            title = activity.getString(R.string.stories_save_failed_snackbar_text),
            cta = SnackbarCTA.Close(),
            duration = SnackbarDuration.LONG,
        ).show()
    }
}
