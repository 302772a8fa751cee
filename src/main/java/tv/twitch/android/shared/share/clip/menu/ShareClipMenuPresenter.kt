/*
 * Drives a clip share menu that offers a stories option and an external share. View clicks go into
 * a state machine, which turns them into actions. The external action downloads the clip file and
 * turns a loading flag on around the download, then opens the share sheet or shows an error toast.
 * The stories action opens the composer directly, and completed shares of this clip reported by
 * the share repository are tracked until the view detaches.
 */
package tv.twitch.android.shared.share.clip.menu

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.content.tracking.ClipManagerTracker
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipAssetType
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.routing.routers.StoriesComposerRouter
import tv.twitch.android.shared.mediadownloader.CachedMediaDownloader
import tv.twitch.android.shared.share.panel.ShareLocation
import tv.twitch.android.shared.share.panel.ShareRepository
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.share.panel.tracking.ClipMobileShareTracker
import tv.twitch.android.shared.share.panel.tracking.ClipMobileShareTracker.ClipShareContentType
import tv.twitch.android.util.ToastUtil

class ShareClipMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val downloader: CachedMediaDownloader,
    private val shareRepository: ShareRepository,
    private val shareUtil: ShareUtil,
    private val toastUtil: ToastUtil,
    private val clipModel: ClipModel,
    private val clipAsset: ClipAsset,
    private val tracker: ClipMobileShareTracker,
    private val clipManagerTracker: ClipManagerTracker,
    private val storiesComposerRouter: StoriesComposerRouter,
    @param:Named("downloadUrl") private val downloadUrl: String?,
    @param:Named("screenName") private val screenName: String,
    storiesExperiment: StoriesExperiment,
) : RxPresenter<ShareClipMenuPresenter.State, ShareClipMenuViewDelegate>() {
    sealed class Event : StateUpdateEvent {
        object ClipDownloadStarted : Event()
        object ClipDownloadCompleted : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object ShareToStoriesClicked : View()

            object ExternalShareClicked : View()
        }
    }

    sealed class Action : PresenterAction {
        object PrepareExternalShare : Action()

        object ShowStoriesComposer : Action()
    }

    data class State(
            val showLoading: Boolean = false,
            val showStoryOption: Boolean = false
    ) : PresenterState, ViewDelegateState

    /**
     * The story option starts visible when the asset is the source clip or the edited-clips
     * stories experiment is on, and no event here ever changes it afterwards. Download events only
     * toggle showLoading, while click events keep the state as it is and emit an action.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
            initialState = State(showStoryOption = clipAsset.type == ClipAssetType.Source || storiesExperiment.storiesEditedClipsEnabled()),
            actionHandler = {
                when (it) {
                    Action.PrepareExternalShare -> handleExternalShareClick()
                    Action.ShowStoriesComposer -> showStoriesComposer()
                }
            },
            processor = { state, event ->
                when (event) {
                    Event.ClipDownloadStarted -> state.copy(showLoading = true).noAction()
                    Event.ClipDownloadCompleted -> state.copy(showLoading = false).noAction()
                    is Event.View.ExternalShareClicked -> state + Action.PrepareExternalShare
                    is Event.View.ShareToStoriesClicked -> state + Action.ShowStoriesComposer
                }
            }
    )

    /**
     * View events from the delegate are forwarded straight into the state machine, so clicks
     * become actions instead of being handled in this class.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }
        observeShareCompletions()
    }

    private fun observeShareCompletions() {
        // Only completions whose contentId equals this clip's slug are tracked, and the
        // subscription ends on view detach, so shares that finish after that are not recorded.
        shareRepository.observeCompletedShares()
                .filter { it.contentId == clipModel.clipSlugId }
                .directSubscribe(DisposeOn.VIEW_DETACHED) { onShareComplete(it.sharePlatform) }
    }

    private fun showStoriesComposer() {
        storiesComposerRouter.showComposer(
                activity, clipModel, clipAsset, screenName
        )
    }

    /**
     * The id returned by the load-initiated tracking call is stored at subscribe time and handed
     * to onLoadEnd, which pairs the start and end of the same download. onLoadEnd runs before the
     * result is handled, so the loading flag clears whether the download succeeded or failed.
     */
    private fun handleExternalShareClick() {
        var timerId = ""
        downloader.requestDownloadFromUrl(downloadUrl)
                .doOnSubscribe { timerId = onLoadStart() }
                .directSubscribe {
                    onLoadEnd(timerId)
                    handleDownloadResult(it)
                }
    }

    /**
     * On Success the share sheet opens with the downloaded file's Uri. On Error a toast is shown
     * and no retry is made.
     */
    private fun handleDownloadResult(result: CachedMediaDownloader.Result) {
        when (result) {
            is CachedMediaDownloader.Result.Success -> {
                launchShareSheet(result.fileUri)
            }
            is CachedMediaDownloader.Result.Error -> {
                handleShareError()
            }
        }
    }

    private fun launchShareSheet(uri: Uri) {
        shareUtil.shareClipVideo(activity, clipModel, uri, ShareLocation.PLAYER)
    }

    private fun handleShareError() {
        toastUtil.showToast(R.string.share_error)
    }

    /**
     * Pushes the started event so the loading indicator shows, records the share in both trackers,
     * and returns the timer id that the mobile share tracker issues.
     */
    private fun onLoadStart(): String {
        stateMachine.pushEvent(Event.ClipDownloadStarted)
        clipManagerTracker.trackShareClip()
        return tracker.trackMobileShareLoadInitiated(ClipShareContentType.Video)
    }

    /**
     * Closes the timing with the id from onLoadStart, then hides the loading indicator.
     */
    private fun onLoadEnd(timerId: String) {
        tracker.trackMobileShareLoad(timerId, ClipShareContentType.Video)
        stateMachine.pushEvent(Event.ClipDownloadCompleted)
    }

    private fun onShareComplete(sharePlatform: String) {
        tracker.trackMobileShareSend(ClipShareContentType.Video, sharePlatform)
    }
}
