/*
 * Runs a clip share button that works in one of two ways, chosen once when the presenter is built.
 * Creators who can make briefs get a share menu through the router. Everyone else waits while the
 * clip is downloaded to a cached file, and that file's URI opens the platform share sheet. Load
 * start and end are tracked with a timer id, and completed shares of this clip are tracked by
 * destination.
 */
package tv.twitch.android.shared.clip.manager.actions.share

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.content.tracking.ClipManagerTracker
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.mediadownloader.CachedMediaDownloader
import tv.twitch.android.shared.share.clip.menu.ShareClipButtonRouter
import tv.twitch.android.shared.share.panel.ShareLocation
import tv.twitch.android.shared.share.panel.ShareRepository
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.share.panel.tracking.ClipMobileShareTracker
import tv.twitch.android.shared.share.panel.tracking.ClipMobileShareTracker.ClipShareContentType
import tv.twitch.android.util.ToastUtil

class ShareClipButtonPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val clipModel: ClipModel,
    private val clipAsset: ClipAsset,
    private val downloader: CachedMediaDownloader,
    @Named private val downloadUrl: String?,
    private val shareRepository: ShareRepository,
    private val shareUtil: ShareUtil,
    private val toastUtil: ToastUtil,
    private val tracker: ClipMobileShareTracker,
    private val clipManagerTracker: ClipManagerTracker,
    private val viewFactory: ShareClipButtonViewDelegateFactory,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val shareClipRouter: ShareClipButtonRouter
) : RxPresenter<ShareClipButtonPresenter.State, ShareClipButtonViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()

        observeShareClicks()
        pushState(State(false))
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun observeShareClicks() {
        // Shared by the lambdas below: set when a click starts a load and read when that load
        // ends.
        var timerId = ""
        // Checked only once, during init; a later change in eligibility does not switch paths.
        if (creatorBriefsEligibilityProvider.canCreateBriefs()) {
            directSubscribe(
                viewEventObserver()
                    .ofType(ShareClipButtonViewDelegate.ViewEvent.ShareClicked::class.java)
            ) {
                // The menu path never enters the loading state and sends no load tracking.
                shareClipRouter.showShareMenu(clipModel, clipAsset)
            }
        } else {
            directSubscribe(
                viewEventObserver()
                    .ofType(ShareClipButtonViewDelegate.ViewEvent.ShareClicked::class.java)
                    .doOnNext { timerId = onLoadStart() }
                    .switchMapSingle { downloader.requestDownloadFromUrl(downloadUrl) }
                    .doOnNext { onLoadEnd(timerId) }
            ) { handleDownloadResult(it) }

            directSubscribe(
                shareRepository.observeCompletedShares()
                    .filter { it.contentId == clipModel.clipSlugId },
                DisposeOn.VIEW_DETACHED
            ) { onShareComplete(it.sharePlatform) }
        }
    }

    private fun handleDownloadResult(result: CachedMediaDownloader.Result) {
        // Success opens the share sheet with the cached file, and Error shows a toast; both are
        // reached after onLoadEnd.
        when (result) {
            is CachedMediaDownloader.Result.Success -> launchShareSheet(result.fileUri)
            is CachedMediaDownloader.Result.Error -> handleShareError()
        }
    }

    private fun launchShareSheet(uri: Uri) {
        shareUtil.shareClipVideo(activity, clipModel, uri, ShareLocation.PLAYER)
    }

    private fun handleShareError() {
        toastUtil.showToast(R.string.share_error)
    }

    internal fun onLoadStart(): String {
        pushState(State(true))
        clipManagerTracker.trackShareClip()
        // The returned id is later passed to onLoadEnd, so the tracker can pair the start and end
        // of this load.
        return tracker.trackMobileShareLoadInitiated(ClipShareContentType.Video)
    }

    private fun onLoadEnd(timerId: String) {
        tracker.trackMobileShareLoad(timerId, ClipShareContentType.Video)
        pushState(State(false))
    }

    private fun onShareComplete(externalShareDestination: String) {
        tracker.trackMobileShareSend(ClipShareContentType.Video, externalShareDestination)
    }

    data class State(val isLoading: Boolean) : PresenterState, ViewDelegateState
}
